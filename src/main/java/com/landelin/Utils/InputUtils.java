package com.landelin.Utils;

import android.view.View;

public class InputUtils {

    public static void hideInput(View view) {
        MyInputUtils.hideInput(view.getContext(), view);
    }

    // Letters and digits only, with at least one of each.
    public static boolean isLetterDigit(String str) {
        return str.matches("(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]+");
    }

    // Masks the middle of a phone number: 13812345678 -> 138****5678.
    public static String changeStr(String phone) {
        return phone == null ? null : phone.replaceAll("^(\\d{3})\\d{4}", "$1****");
    }
}
