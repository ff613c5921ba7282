/*
 * Hides the soft keyboard for the window holding the given view, through the system input method
 * service.
 */
package com.landelin.Utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class MyInputUtils {

    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached, since its window token identifies the window whose keyboard
        // is hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
