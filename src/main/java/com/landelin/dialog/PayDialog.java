/*
 * Bottom sheet that reuses the group-size layout but finds no views and loads no data; its onTouch
 * returns false, so touches on its root are never consumed.
 */
package com.landelin.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.landelin.R;

/**
 * describe: 预留
 */

public class PayDialog extends BottomDialog {
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_assemble_add;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
