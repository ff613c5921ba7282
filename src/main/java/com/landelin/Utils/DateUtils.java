package com.landelin.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    // A null pattern gives "yyyy-MM", the form the pickers store and read back.
    public static String getDateStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyy-MM" : pattern, Locale.CHINA).format(date);
    }

    public static String getDateText(Date date, String pattern) {
        return getDateStr(date, pattern);
    }
}
