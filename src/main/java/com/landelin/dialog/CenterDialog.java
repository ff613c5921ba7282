/*
 * Abstract DialogFragment base for dialogs centered on screen. It follows the same lifecycle as
 * the bottom variant: onCreate sets the no-title style, onCreateView styles the window and then
 * inflates getLayoutId(), and onActivityCreated calls initView before initData. Subclasses get
 * three optional callbacks to fire and an isShowing flag maintained by show and onDismiss. Unlike
 * the bottom variant, it installs no touch listener on the root view.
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
 * describe: dialog基类
 */

public abstract class CenterDialog extends DialogFragment {

    /**
     * Called from onDismiss each time the dialog closes.
     */
    protected OnDialogDismissListener onDismissListener;
    protected OnOtherListener onOtherListener;
    protected OnOutTimerListener onOutTimerListener;
    /**
     * Set after a successful show and cleared in onDismiss.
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

        // The Dialog window exists before onCreateView, so it can be styled here ahead of
        // inflation.
        initParams();
        return inflater.inflate(getLayoutId(), container, false);
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // A transparent background and zero padding leave the visible frame to the inflated
        // layout.
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_transparent)));
        window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Centers the window; width still fills the screen because of the MATCH_PARENT layout
        // above.
        wlp.gravity = Gravity.CENTER;
        window.setWindowAnimations(R.style.animate_dialog_center_in);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are available from getView() by now, since onCreateView has already returned.
        initView();
        initData();
    }


    public void setOnDialogDismissListener(OnDialogDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    /**
     * 设置其它操作的回调
     */
    public void setOnOtherListener(OnOtherListener onOtherListener) {
        this.onOtherListener = onOtherListener;
    }

    /**
     * 设置定时结果的回调
     */
    public void setOnOutTimerListener(OnOutTimerListener onOutTimerListener) {
        this.onOutTimerListener = onOutTimerListener;
    }

    @Override
    public void dismiss() {
        try {
            // Only an added fragment is dismissed; otherwise nothing happens, and any exception
            // from dismissal is printed instead of thrown.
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
            // The flag is set only if super.show returns normally; on an exception it keeps its
            // previous value.
            super.show(manager, tag);
            isShowing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (onDismissListener != null) {
            // The dismiss listener fires first, then the flag is cleared and the fragment finishes
            // dismissing.
            onDismissListener.onDismiss();
        }
        isShowing = false;
        super.onDismiss(dialog);
    }

}
