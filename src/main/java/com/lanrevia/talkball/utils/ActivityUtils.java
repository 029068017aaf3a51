/*
 * Keeps the Activities that have been created and not yet destroyed, so they can be closed
 * together. The list only fills once this single instance is registered as the application's
 * lifecycle callbacks; created and destroyed add and remove entries, and the finish methods walk
 * the list.
 */
package com.lanrevia.talkball.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈: 记下已创建未销毁的Activity, 以便一起关闭
 */
public final class ActivityUtils implements Application.ActivityLifecycleCallbacks {

	private static final ActivityUtils instance = new ActivityUtils();

	private final List<Activity> stack = new ArrayList<Activity>();

	public static ActivityUtils getInstance() {
		return instance;
	}

	/**
	 * 关闭某一类的界面
	 */
	public void finishActivity(Class<? extends Activity> cls) {
		// Iterates over a copy, so changes to the stack while activities finish cannot break the
		// loop.
		for (Activity activity : new ArrayList<Activity>(stack)) {
			// Exact class match: subclasses of cls are not finished.
			if (activity.getClass() == cls) {
				activity.finish();
			}
		}
	}

	/**
	 * 关闭全部界面
	 */
	public static void finishAll() {
		for (Activity activity : new ArrayList<Activity>(instance.stack)) {
			activity.finish();
		}
	}

	public static void clearStack() {
		// Forgets every entry without finishing any activity.
		instance.stack.clear();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		stack.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Entries leave the stack only here, when an activity is actually destroyed, not when
		// finish is called.
		stack.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
