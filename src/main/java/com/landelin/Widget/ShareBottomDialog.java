/*
 * Bottom share chooser that closes on any of its three buttons and passes the tapped choice to the
 * ChooseCallBack given by setCallBack; cancel passes nothing.
 */
package com.landelin.Widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.landelin.Base.BaseDilaog;
import com.landelin.R;

/**
 * Bottom sheet choosing where to share: "py" (WeChat friend) or "pyq" (moments).
 */
public class ShareBottomDialog extends BaseDilaog implements View.OnClickListener {

    private ChooseCallBack callBack;

    public ShareBottomDialog(Context context) {
        super(context);
    }

    public void setCallBack(ChooseCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View getview() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
    }

    @Override
    public void init(View view) {
        view.findViewById(R.id.tv_py).setOnClickListener(this);
        view.findViewById(R.id.tv_pyq).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public int setgravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // setCallBack must come first, because both share buttons call the callback without a null
        // check.
        if (v.getId() == R.id.tv_py) {
            callBack.callBack("py");
        } else if (v.getId() == R.id.tv_pyq) {
            callBack.callBack("pyq");
        }
    }

    /**
     * Gets one of the two choice strings, once per tap of a share button.
     */
    public interface ChooseCallBack {
        void callBack(String choice);
    }
}
