package com.miritra.base.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.utils.BaseUIUtils;

/**
 * Network state of the device.
 */
public class NetworkUtils {

    /**
     * Whether there is a connected network, read through the app context.
     */
    public static boolean isConnected() {
        return isAvailable(BaseUIUtils.getContext());
    }

    public static boolean isAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
