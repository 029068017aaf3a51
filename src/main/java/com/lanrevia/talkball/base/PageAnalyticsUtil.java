/*
 * Reports page-view start and end events to the analytics SDK, naming each page from its
 * PageAnalytics annotation. One static start/end pair is open at a time. onPageStart is ignored
 * while a page is open, and onPageEnd closes it only when its name matches the open one, so calls
 * must alternate start and end. Both methods do nothing while the SDK's own activity duration
 * tracking is on, and pages without the annotation are never reported.
 */
package com.lanrevia.talkball.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.lanrevia.talkball.util.LogUtil;

public class PageAnalyticsUtil {

	private static boolean lastIsStart = false;	
	private static String lastPageName = null;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private static String getPageName(Object pageObj) {
		boolean isActivity = pageObj instanceof Activity;
		boolean isFragment = pageObj instanceof Fragment;
		boolean isNativeFragment = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && pageObj instanceof android.app.Fragment;
		if (isActivity || isFragment || isNativeFragment) {
			Class<?> pageClass = pageObj.getClass();
			PageAnalytics pageAnalytics = pageClass.getAnnotation(PageAnalytics.class);
			if (pageAnalytics == null) {
				return null;
			}
			final boolean isDynamicPageName = pageAnalytics.isDynamicPageName();
			if (isDynamicPageName && pageObj instanceof DynamicPageName) {
				String dynamicPageName = ((DynamicPageName) pageObj).getPageName();
				if (!TextUtils.isEmpty(dynamicPageName)) {
					return dynamicPageName;
				}
			}
			if (!TextUtils.isEmpty(pageAnalytics.label())) {
				return pageAnalytics.label();
			}
			Context context;
			if (isActivity) {
				context = (Context) pageObj;
			} else if (isFragment) {
				// A fragment that is not attached returns null here, which makes getString fail
				// when labelId is set.
				context = ((Fragment) pageObj).getActivity();
			} else {
				context = ((android.app.Fragment) pageObj).getActivity();
			}
			final int labelId = pageAnalytics.labelId();
			if (labelId > 0) {
				return context.getString(labelId);
			}
			final String className = pageClass.getName();
			if (!isActivity) {
				return className;
			}
			String label = getActivityLabel(context, className);
			if (label != null) {
				return label;
			} else {
				return className;
			}
		} else {
			throw new IllegalArgumentException("Only Activtiy and Fragment supported.");
		}
	}
	
	private static String getActivityLabel(Context pContext, String pActivityClassName) {
		String label = null;
		ActivityInfo info = getActivityInfo(pContext, pActivityClassName);
		if (info != null) {
			if (info.nonLocalizedLabel != null) {
				label = info.nonLocalizedLabel.toString();
			} else if (info.labelRes != 0) {
				PackageManager pm = pContext.getPackageManager();
				// The label resource is resolved through the package manager. A blank label trims
				// to "", and that empty string is returned instead of falling back to the class
				// name.
				CharSequence text = pm.getText(info.packageName, info.labelRes, info.applicationInfo);
				if (text != null) {
					label = text.toString().trim();
				}
			}
		}
		return label;
	}

	private static ActivityInfo getActivityInfo(Context pContext, String pActivityClassName) {
		ActivityInfo info = null;
		ComponentName comp = new ComponentName(pContext, pActivityClassName);
		try {
			info = pContext.getPackageManager().getActivityInfo(comp, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException ignore) {}
		return info;
	}
	
	public static void onPageStart(Object pageObj) {
		if (!AnalyticsConfig.ACTIVITY_DURATION_OPEN) {
			// For example, if page A starts and then page B starts before A ends, B's start is
			// dropped, and B's later end is ignored because its name differs from A's.
			if (!lastIsStart) {
				String pageName = getPageName(pageObj);
				if (pageName != null) {
					MobclickAgent.onPageStart(pageName);
					lastIsStart = true;
					lastPageName = pageName;
					LogUtil.i("umeng", "onPageStart: " + pageName);
				}
			}
		}
	}

	public static void onPageEnd(Object pageObj) {
		if (!AnalyticsConfig.ACTIVITY_DURATION_OPEN) {
			if (lastIsStart) {
				String pageName = getPageName(pageObj);
				if (pageName != null && pageName.equals(lastPageName)) {
					MobclickAgent.onPageEnd(pageName);
					lastIsStart = false;
					lastPageName = pageName;
					LogUtil.i("umeng", "onPageEnd: " + pageName);
				}
			}
		}
	}

}
