// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk, not served on Maven Central), the parts the app's copy of its
// device-info class calls: device and app facts read from Android. Values needing privileged access
// (device id, subscriber id, line number) are not read and come back null.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Locale;

public class MzSystemUtils {

    public static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : null;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /** This app's package name, as installed. */
    public static String getInstalledPackage(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.packageName : null;
    }

    /** The class name of the receiver in the package that handles the action, or null. */
    public static String findReceiver(Context context, String action, String packageName) {
        Intent intent = new Intent(action).setPackage(packageName);
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return receivers != null && !receivers.isEmpty() ? receivers.get(0).activityInfo.name : null;
    }

    public static String getDeviceId(Context context) {
        return null;
    }

    public static String getSubscribeId(Context context) {
        return null;
    }

    public static String getLineNumber(Context context) {
        return null;
    }

    public static String getOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager != null ? manager.getNetworkOperator() : null;
    }

    public static String getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null ? info.getTypeName() : null;
    }

    /** The Wi-Fi access point id is not read. */
    public static String getBSSID(Context context) {
        return null;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
