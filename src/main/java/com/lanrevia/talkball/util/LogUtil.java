/*
 * Forwards info-level messages unchanged to android.util.Log.
 */
package com.lanrevia.talkball.util;

import android.util.Log;

/**
 * 日志工具类
 */
public final class LogUtil {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
