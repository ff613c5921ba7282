/*
 * Abstract DialogFragment base for bottom-anchored sheets. onCreate sets a no-title dialog style,
 * onCreateView styles the window and inflates the subclass layout, and onActivityCreated calls
 * initView and then initData, so subclasses can use getView() in both. It holds three optional
 * callbacks for subclasses to fire and tracks an isShowing flag that show sets and onDismiss
 * clears. It registers itself as the touch listener on the root view, so each subclass must
 * implement onTouch.
 */
package com.landelin.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.landelin.R;
import com.landelin.interfaces.OnDialogDismissListener;
import com.landelin.interfaces.OnOtherListener;
import com.landelin.interfaces.OnOutTimerListener;

/**
 * dialog基类
 *
 */

public abstract class BottomDialog extends DialogFragment implements View.OnTouchListener {

    /**
     * Notified from onDismiss whenever the dialog closes, whatever the cause.
     */
    protected OnDialogDismissListener onDismissListener;
    protected OnOtherListener onOtherListener;
    protected OnOutTimerListener onOutTimerListener;
    /**
     * Set by a successful show and cleared in the following onDismiss; callers can check it before
     * showing again.
     */
    private boolean isShowing = false;//防止弹出两次dialog的Boolean值判断

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation; by this point the fragment's Dialog and its window already exist.
        initParams();
        View view = inflater.inflate(getLayoutId(), container, false);
        // Subclasses decide through onTouch whether touches on the root are consumed.
        view.setOnTouchListener(this);
        return view;
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        // Zero decor padding, a transparent background and MATCH_PARENT width make the sheet span
        // the screen edge to edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_transparent)));
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the sheet to the bottom of the screen, matching the slide-in animation set next.
        wlp.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.animate_dialog_bottom_in);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs before initData, so data loading can rely on views already found.
        initView();
        initData();
    }

    public void setOnDialogDismissListener(OnDialogDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    public void setOnOtherListener(OnOtherListener onOtherListener) {
        this.onOtherListener = onOtherListener;
    }


    public void setOnOutTimerListener(OnOutTimerListener onOutTimerListener) {
        this.onOutTimerListener = onOutTimerListener;
    }

    @Override
    public void dismiss() {
        try {
            // Dismissing a fragment that is not added is skipped by returning early; any exception
            // from dismissal is printed and swallowed.
            if (isAdded()) {
                super.dismiss();
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public boolean isShowing() {
        return isShowing;
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // If super.show throws, for example after the activity's state is saved, the error is
            // printed and isShowing is not set.
            super.show(manager, tag);
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null) {
            // The listener runs before the flag is reset and before the fragment's own dismissal
            // handling.
            onDismissListener.onDismiss();
        }
        isShowing = false;
        super.onDismiss(dialog);
    }

}
