/*
 * Converts between date strings and epoch milliseconds using SimpleDateFormat patterns. It also
 * turns a "yyyy-MM-dd HH:mm:ss" timestamp into a relative Chinese label. A new formatter is built
 * on every call, so no formatter state is shared between callers.
 */
package com.lanrevia.talkball.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils2 {

	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	/**
	 * 把 yyyy-MM-dd HH:mm:ss 的时间说成"刚刚"、"n分钟前"、"n小时前"、"n天前", 更早的原样返回
	 */
	public static String timeLogic(final String date) {
		long millis = getTimeMillis(date, "yyyy-MM-dd HH:mm:ss");
		// getTimeMillis returns -1 when parsing fails, so unparseable input is returned unchanged.
		if (millis < 0) {
			return date;
		}
		// Whole minutes elapsed, truncated. For example, 150 minutes gives 150/60 = 2 hours ago. A
		// future time gives a negative count and takes the first branch.
		long minutes = (System.currentTimeMillis() - millis) / 60000L;
		if (minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 24 * 60) {
			return minutes / 60 + "小时前";
		} else if (minutes < 30 * 24 * 60) {
			return minutes / (24 * 60) + "天前";
		}
		// Reached at 30 days (43200 minutes) or more, where the original string is kept.
		return date;
	}

	public static String formatDate(final long millis, final String fmt) {
		return createFormatter(fmt).format(new Date(millis));
	}
	
	@SuppressLint("SimpleDateFormat")
	private static SimpleDateFormat createFormatter(final String fmt) {
		return new SimpleDateFormat(fmt);
	}
	
	public static Date parseDate(final String date, final String fmt) throws ParseException {
    	final SimpleDateFormat formatter = createFormatter(fmt);
    	return formatter.parse(date);
    }	
    
    public static long getTimeMillis(final String date, final String fmt) {
    	long result = -1;
    	try {
    		result = parseDate(date, fmt).getTime();
    	} catch (ParseException e) {
    		e.printStackTrace();
    	}
    	return result;
    }
    
	public static boolean isValidDate(String string, final String fmt) {
		boolean result = false;
		if (!TextUtils.isEmpty(string)) {
			SimpleDateFormat df = createFormatter(fmt);
			// Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
			// them over.
			df.setLenient(false);
			try {
				Date date = df.parse(string);
				string = df.format(date);
				result = true;
			} catch (Exception e) {
			}
		}
		return result;
	}
	
	
}
