package com.miritra.base.utils;

import android.os.Build;

/**
 * Facts about the device's system.
 */
public class CTSystemUtil {

    /**
     * The Android version name, e.g. "9".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
