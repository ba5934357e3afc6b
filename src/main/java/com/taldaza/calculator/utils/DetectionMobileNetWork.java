/*
 * Reports whether the device has an active network that is connected; no active network (null
 * info) counts as offline.
 */
package com.taldaza.calculator.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DetectionMobileNetWork {

	/** 当前是否有已连接的网络 */
	public static boolean isOpenNetWork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
