/*
 * Parses the login reply into a LoginResult, keeping the raw Planner text and, when it is not
 * "null", a Planner filled by reflection from the nested object's keys.
 */
package com.taldaza.calculator.utils;

import com.taldaza.calculator.model.LoginResult;
import com.taldaza.calculator.model.Planner;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ParseJson {

	/**
	 * 解析登录返回结果。Reason、Planner 为 JSON null 或缺少时取文本 "null"。
	 */
	public static LoginResult getLoginResult(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		LoginResult result = new LoginResult();
		result.setReason(root.optString("Reason", "null"));
		String planner = root.optString("Planner", "null");
		result.setPlanner(planner);
		if (!"null".equals(planner)) {
			// The Planner value is parsed again as a JSON object; text that is not an object makes
			// this throw JSONException.
			result.setPlannerEntity(getPlanner(new JSONObject(planner)));
		}
		return result;
	}

	/** 键名与 Planner 的字段同名，按其 setter 赋值；null 保持为 null */
	private static Planner getPlanner(JSONObject json) {
		Planner planner = new Planner();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			try {
				// Key "LoginEmail" calls setLoginEmail(String); names match case-sensitively,
				// non-string values arrive as their text via getString, and keys without such a
				// setter are skipped by the catch.
				Planner.class.getMethod("set" + key, String.class).invoke(planner, json.isNull(key) ? null : json.getString(key));
			} catch (Exception e) {
				// 未知字段
			}
		}
		return planner;
	}
}
