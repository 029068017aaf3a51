// Stand-in for Umeng's AnalyticsConfig: only the activity-duration switch that PageAnalyticsUtil reads
// (set by MobclickAgent.openActivityDurationTrack).
package com.umeng.analytics;

public class AnalyticsConfig {

	public static boolean ACTIVITY_DURATION_OPEN = true;
}
