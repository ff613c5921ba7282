/*
 * Loading dialog built on BaseDilaog's hooks: it supplies the dialog_loading layout, its setup
 * step and centered gravity.
 */
package com.landelin.Widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.landelin.Base.BaseDilaog;
import com.landelin.R;

/**
 * Spinner shown while a request runs.
 */
public class LoadingProgressDialog extends BaseDilaog {

    public LoadingProgressDialog(Context context) {
        super(context);
    }

    @Override
    public View getview() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
    }

    @Override
    public void init(View view) {
        // A touch outside the window does not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int setgravity() {
        return Gravity.CENTER;
    }
}
