/*
 * Static helpers that write error logs under one tag. json goes through Logger and falls back to
 * plain Log if Logger throws.
 */
package com.landelin.Utils;

import android.util.Log;

import com.orhanobut.logger.Logger;

/**
 * Logging that never throws, whatever the text.
 */
public class LogUtils {

    private static final String TAG = "landelin";

    public static void e(String msg) {
        // Concatenating with "" turns a null message into "null".
        Log.e(TAG, "" + msg);
    }

    public static void json(String json) {
        try {
            Logger.json(json);
        } catch (Exception e) {
            Log.e(TAG, "" + json);
        }
    }
}
