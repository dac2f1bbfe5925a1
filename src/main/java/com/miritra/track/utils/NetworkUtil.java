/*
 * Reports connectivity: whether a network is up, which NetworkEnum name it falls into, and the
 * device's first non-loopback IPv4 address. Both network checks read the active NetworkInfo from
 * ConnectivityManager through activeNetwork; the IP lookup walks network interfaces instead.
 */
package com.miritra.track.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.miritra.track.enums.NetworkEnum;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * The name of the current network's NetworkEnum: WIFI, 4G, 3G, 2G, or NULL when offline.
     */
    public static String networkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NetworkEnum.NET_NULL.getName();
        }
        // Ethernet is reported as WIFI too; any other non-mobile type, e.g. Bluetooth or VPN,
        // falls to NULL on the next check.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkEnum.NET_WIFI.getName();
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkEnum.NET_NULL.getName();
        }
        // For example, a phone on HSPAP reports 3G, while LTE, the unknown subtype 0, or any
        // subtype not listed reaches default and reports 4G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkEnum.NET_2G.getName();
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkEnum.NET_3G.getName();
            default:
                // LTE and anything newer
                return NetworkEnum.NET_4G.getName();
        }
    }

    /**
     * The device's own IPv4 address on its current network, or "" when it has none.
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and addresses are taken in the order the system lists them and the first
            // match wins, so with Wi-Fi and mobile both up the result depends on that order. A
            // null enumeration fails inside Collections.list and ends in the catch, giving "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are skipped, so an IPv6-only device gets "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
