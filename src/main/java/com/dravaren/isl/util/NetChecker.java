/*
 * Answers whether the device has a connected network, either the active one or a given type (Wi-Fi
 * or mobile), each through ConnectivityManager.
 */
package com.dravaren.isl.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetChecker {

	public static boolean isConnected(Context context) {
		NetworkInfo info = getManager(context).getActiveNetworkInfo();
		// Missing network info counts as not connected rather than failing.
		return info != null && info.isConnected();
	}

	public static boolean isConnectedWifi(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_WIFI);
	}

	public static boolean isConnectedMobile(Context context) {
		return isConnected(context, ConnectivityManager.TYPE_MOBILE);
	}

	private static boolean isConnected(Context context, int type) {
		NetworkInfo info = getManager(context).getNetworkInfo(type);
		return info != null && info.isConnected();
	}

	private static ConnectivityManager getManager(Context context) {
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
}
