/*
 * Reports whether the device has a connected network and its kind, and finds a local IP address.
 * Both use static methods and return plain values rather than throwing.
 */
package com.ct.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkHelper {
	/**
	 * Holds the result: a connected flag and a type code, 1 for Wi-Fi and 0 otherwise.
	 */
	public static class NetState {
		boolean isConect;
		int workType;

		public int getWorkType() {
			return workType;
		}

		public boolean isConect() {
			return isConect;
		}

	}

	public static NetState DetectNetWork(Context context) {
		NetState ns = null;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			// A network that exists but is not connected keeps the default false flag. Any other
			// type name keeps the default type 0, the same code as mobile.
			ns = new NetState();
			if (networkInfo != null) {
				if (networkInfo.isConnected()) {
					if (networkInfo.getTypeName().equals("WIFI")) {
						ns.workType = 1;
					}
					if (networkInfo.getTypeName().equals("MOBILE")) {
						ns.workType = 0;
					}
					ns.isConect = true;
				}
			} else {
				ns.isConect = false;
			}
		} catch (Exception e) {
			// Any failure, for example a missing service, still yields a state object with the
			// connected flag false.
			if (ns == null) {
				ns = new NetState();
			}
			ns.isConect = false;
		}
		return ns;
	}
	public static String getLocalIpAddress() {
	    try {
	        // Returns the first non-loopback address in interface order, which may be IPv4 or
	        // IPv6. It returns an empty string when there is none or when listing the interfaces
	        // fails.
	        for (Enumeration<?> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	            NetworkInterface intf = (NetworkInterface) en.nextElement();
	            for (Enumeration<?> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
	                if (!inetAddress.isLoopbackAddress()) {
	                    return inetAddress.getHostAddress().toString();
	                }
	            }
	        }
	    } catch (SocketException ex) {
	    }
	    return "";
	}
}
