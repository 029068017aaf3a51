package com.lanrevia.talkball.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
	
	/**
	 * Global switch read on every call; turning it off hides all parse and lookup stack traces in
	 * this class.
	 */
	public static boolean logErrors = true;

	/**
	 * 获取json数据中对应名称的字符串
	 * @param jsonStr
	 * @param name
	 * @param defValue
	 * @return 返回json名称对应的字符串
	 */
	public static String optString(final String jsonStr, final String name, final String defValue) {
		// Empty or unparsable text and a missing key all return defValue.
		String value = defValue; // 默认值
		if (!StringUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				value = optStringFromObject(jsonObj, name, defValue);
			} catch (JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}
	
	/**
	 * 根据给定的jsonobj获取name对应的值
	 * @param jsonObj
	 * @param name
	 * @param defValue
	 */
	public static String optStringFromObject(final JSONObject jsonObj, final String name, final String defValue) {
		return optStringLogged(jsonObj, name, defValue, logErrors);
	}
	
	/**
	 * 根据给定的jsonobj获取name对应的值
	 * @param jsonObj
	 * @param name
	 * @param defValue
	 */
	public static String optStringLogged(final JSONObject jsonObj, final String name, final String defValue, boolean logged) {
		String value = defValue; // 默认值

		if (jsonObj!=null && !StringUtils.isEmpty(name)) {
			try {
				// A missing key throws, which leaves defValue in place.
				value = jsonObj.getString(name);
			} catch (JSONException e) {
				if (logged) {
					// If an exceptional condition has occurred, an JSONException is thrown.
					e.printStackTrace();
				}
			}
		}
		return value;
	}
	
	public static JSONArray optJSONArray(final String jsonStr, final String name, final JSONArray defValue) {
		// defValue is not used here: bad text, a missing key or a wrong type all return null.
		JSONArray value = null; // 默认值
		if (!StringUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				value = optJSONArrayFromObject(jsonObj, name, null);
			} catch (JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}

	public static JSONArray optJSONArrayFromObject(final JSONObject jsonObj, final String name, final JSONArray defValue) {
		JSONArray value = defValue; // 默认值

		if (jsonObj!=null && !StringUtils.isEmpty(name)) {
			try {
				// A missing key or a value that is not an array throws and keeps defValue.
				value = jsonObj.getJSONArray(name);
			} catch (JSONException e) {
				// If an exceptional condition has occurred, an JSONException is thrown.
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}
	
	public static JSONObject optJSONObject(final String jsonStr, final String name, final JSONObject defValue) {
		// defValue is not used here: bad text, a missing key or a wrong type all return null.
		JSONObject value = null; // 默认值
		if (!StringUtils.isEmpty(jsonStr)) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				value = optJSONObjectFromObject(jsonObj, name, null);
			} catch (JSONException e) {
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}

	public static JSONObject optJSONObjectFromObject(final JSONObject jsonObj, final String name, final JSONObject defValue) {
		JSONObject value = defValue; // 默认值

		if (jsonObj!=null && !StringUtils.isEmpty(name)) {
			try {
				// A missing key or a value that is not an object throws and keeps defValue.
				value = jsonObj.getJSONObject(name);
			} catch (JSONException e) {
				// If an exceptional condition has occurred, an JSONException is thrown.
				if (logErrors) {
					e.printStackTrace();
				}
			}
		}
		return value;
	}
	
}
