/*
 * Dialog callback where confirm must be implemented, while dismiss, cancel and time-end default to
 * doing nothing.
 */
package com.landelin.interfaces;

public abstract class OnDialogDismissListener {

    public abstract void onConfirm(String... args);

    public void onDismiss(String... args) {

    }

    public void onCancel(String... args) {

    }

    public void onTimeEnd(String... args) {

    }

}
