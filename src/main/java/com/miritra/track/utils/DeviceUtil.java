/*
 * Static readers of device and app facts: model, maker, OS release, screen size, ANDROID_ID, app
 * version and SIM carrier. The id and version readers go through MiriTraConfigure.mApplication, so
 * that field must be set before they are called.
 */
package com.miritra.track.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.miritra.track.configure.MiriTraConfigure;

public class DeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenWidth() {
        // Resources.getSystem needs no Context, so the screen size can be read before any activity
        // exists.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * The ANDROID_ID of this device for this app.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(MiriTraConfigure.mApplication.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id is turned into "", so callers get a String either way.
        return id == null ? "" : id;
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        // 0 here means the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * The SIM operator's name, e.g. 中国移动, or "" without a SIM.
     */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null || tm.getSimOperatorName() == null) {
            return "";
        }
        return tm.getSimOperatorName();
    }

    private static PackageInfo packageInfo() {
        // Any failure, including NameNotFoundException or an unset mApplication, returns null, and
        // the version readers then fall back to "" and 0.
        try {
            Context context = MiriTraConfigure.mApplication;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
