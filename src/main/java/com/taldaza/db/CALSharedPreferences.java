/*
 * Wraps one private SharedPreferences file with string and boolean accessors that write
 * synchronously.
 */
package com.taldaza.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 程序的参数存储（登录状态、MAC地址、版本提示等），所有实例共用同一个文件
 */
public class CALSharedPreferences {
	private static final String NAME = "com_taldaza_calculator";
	private SharedPreferences sp;

	public CALSharedPreferences(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		// A missing key reads as "".
		return sp.getString(key, "");
	}

	public void putString(String key, String value) {
		// commit writes to disk on the calling thread and returns whether it succeeded; that
		// result is not checked here.
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}
}
