// Stand-in for the calendar-wheel library's ScreenInfo (com.calendar.time): the screen size of an activity.
package com.calendar.time;

import android.app.Activity;

public class ScreenInfo {

	private final Activity activity;

	public ScreenInfo(Activity activity) {
		this.activity = activity;
	}

	/** Screen height in pixels. */
	public int getHeight() {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
