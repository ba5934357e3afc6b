/*
 * Plain stand-in for the Umeng analytics SDK (the served com.umeng.analytics:analytics jars lack
 * updateOnlineConfig): it records and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
