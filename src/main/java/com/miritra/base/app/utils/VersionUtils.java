package com.miritra.base.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.utils.BaseSPUtils;

/**
 * The app's version name and code.
 */
public class VersionUtils {

    private static final String KEY_VERSION_CODE = "VersionUtils_versionCode";

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * e.g. "1.0.1"; "" when unknown.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Keeps the current version code in the settings (after they were cleared on logout), so the
     * app does not take the next start for a first start after an update.
     */
    public static void putVersion(Context context) {
        BaseSPUtils.putInt(KEY_VERSION_CODE, getVersionCode(context));
    }
}
