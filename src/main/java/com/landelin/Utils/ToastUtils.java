/*
 * Shows short or long toasts on the application context, so callers need no Context of their own.
 * A null message is shown as an empty toast.
 */
package com.landelin.Utils;

import android.widget.Toast;

import com.landelin.MyApplication;

public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.context, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(MyApplication.context, msg == null ? "" : msg, Toast.LENGTH_LONG).show();
    }
}
