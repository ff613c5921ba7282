package com.landelin.Utils;

import android.widget.EditText;

public class EditTextUtil {

    // Keeps at most maxInt integer digits and two decimals, e.g. "." -> "0.", "123.456" -> "123.45".
    // Only a change is written back, so the text watcher that calls this settles after one round.
    public static void keepTwoDecimals(EditText editText, int maxInt) {
        String text = editText.getText().toString();
        String s = text.startsWith(".") ? "0" + text : text;
        int dot = s.indexOf('.');
        String intPart = dot < 0 ? s : s.substring(0, dot);
        if (intPart.length() > maxInt) {
            intPart = intPart.substring(0, maxInt);
        }
        String result = intPart;
        if (dot >= 0) {
            String decimals = s.substring(dot + 1).replace(".", "");
            result += "." + (decimals.length() > 2 ? decimals.substring(0, 2) : decimals);
        }
        if (!result.equals(text)) {
            editText.setText(result);
            editText.setSelection(result.length());
        }
    }
}
