/*
 * Two Android helpers: decoding an image resource with the 16-bit RGB_565 pixel format, and
 * reading the Wi-Fi interface's MAC address through the WifiManager system service.
 */
package com.taldaza.calculator.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;

public class AndroidUtils {

	/** 以省内存的 RGB_565 方式读取图片资源 */
	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and has no alpha channel, so transparent areas are not
		// kept.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, options);
	}

	/** 本机MAC地址 */
	public static String getTelPhoneMac(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}
}
