/*
 * Writes debug and error lines to the Android log, under one fixed tag or a given one.
 */
package cn.miritra.yctone.view.wheel;

import android.util.Log;

/**
 * Log helper with a fixed default tag.
 */
public final class LogUtils {
    private static final String TAG = "yctone";

    public static void debug(String message) {
        // A null message is logged as the text null.
        Log.d(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
