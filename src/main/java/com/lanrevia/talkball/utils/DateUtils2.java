package com.lanrevia.talkball.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils2 {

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
    	// Returns -1 on a parse failure.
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
			// Strict parsing rejects out-of-range fields such as month 13, but text after a
			// matched prefix is still accepted.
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
