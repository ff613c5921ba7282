/*
 * Single-method view contract; BaseActivity implements it with one reused long toast.
 */
package com.landelin.Base;

public interface BaseView {
    //底部弹出toast
    void showToast(String msg);
}
