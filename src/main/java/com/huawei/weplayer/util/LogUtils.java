/*
 * Thin wrappers over android.util.Log that fix the tag, so callers pass only the message.
 */
package com.huawei.weplayer.util;

import android.util.Log;

/**
 * Player log lines, tagged "WePlayer".
 */
public class LogUtils {

    private static final String TAG = "WePlayer";

    public static void v(String msg) {
        Log.v(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
