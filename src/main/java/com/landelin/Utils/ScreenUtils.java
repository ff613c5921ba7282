package com.landelin.Utils;

import android.content.res.Resources;

public class ScreenUtils {

    // In pixels; needs no Context, so static initializers may call it.
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
