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
	
}
