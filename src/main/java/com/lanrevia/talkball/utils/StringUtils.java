package com.lanrevia.talkball.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class StringUtils {
	
    /**
     * <p>Checks if a String is whitespace, empty ("") or null.</p>
     *
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param str  the String to check, may be null
     * @return <code>true</code> if the String is null, empty or whitespace
     */
	public static boolean isBlank(final String str) {
		return str == null || str.trim().length() == 0;
	}
	
	public static boolean isEmpty(final String str) {
		// Unlike isBlank, a whitespace-only string counts as non-empty.
		return str == null || str.length() == 0;
	}
	
	public static String urlEncode(String string) {
		// null and "" are returned unchanged. Example: "a b&c" becomes "a+b%26c".
		if (!TextUtils.isEmpty(string)) {
			try {
				return URLEncoder.encode(string, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported by Java, so this is not expected to run.
				throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
			}
		}
		return string;
	}
	
	public static int parseIntSafe(String string) {
		int result = 0;
		try {
			if (!isBlank(string)) {
				// Null, blank, non-numeric, padded (" 5") or out-of-range text gives 0, the same
				// as a parsed "0".
				result = Integer.valueOf(string);
			}
		} catch (Exception e) {e.printStackTrace();}
		return result;
	}

	/**
	 * 由生日(yyyy-MM-dd)得到星座, 生日无效时为""
	 */
	public static String getStarSeat(String birthday) {
		if (isBlank(birthday) || !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
			return "";
		}
		String[] parts = birthday.split("\\D");
		int month = Integer.parseInt(parts[1]);
		int day = Integer.parseInt(parts[2]);
		// 每月这一天起进入下一个星座
		int[] firstDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
		String[] seats = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
		if (month < 1 || month > 12) {
			return "";
		}
		return day < firstDays[month - 1] ? seats[month - 1] : seats[month % 12];
	}
	
}
