/*
 * Thin static wrappers around one private SharedPreferences file; every call looks the file up
 * again by name from the given Context.
 */
package com.miritra.track.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tracking SDK's own preferences file (ids, install flag, auto-track config).
 */
public class SharedPreferencesUtil {

    private static final String FILE_NAME = "miritra_track";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to memory at once and to disk in the background, so a read right after sees
        // the new value, but a process crash just after may lose it.
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
