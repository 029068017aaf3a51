// Stand-in for Umeng's MobclickAgent: no analytics service is reached here, so page and session events are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void openActivityDurationTrack(boolean open) {
		AnalyticsConfig.ACTIVITY_DURATION_OPEN = open;
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onKillProcess(Context context) {
	}
}
