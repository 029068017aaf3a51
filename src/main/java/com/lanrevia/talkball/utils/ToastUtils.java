/*
 * Shows toasts with the message text shrunk to size 12. It falls back to the standard look when
 * the toast's view or its message TextView can't be found.
 */
package com.lanrevia.talkball.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast is used to show prompt.
 */
public final class ToastUtils {

	public static void showToast(Context context, CharSequence text, int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		try {
			TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
			v.setTextSize(12);
		} catch (Exception e) {}
		toast.show();
	}

	public static void show(Context context, CharSequence text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, CharSequence text, int duration) {
		showToast(context, text, duration);
	}
	
}
