/*
 * Common base for activities. It creates one reusable Toast and a TitleBarHelper in onCreate, and
 * tracks whether the activity is between onResume and onPause. It also forwards lifecycle and
 * touch events to the page analytics, push and bug-reporting SDKs. BaseFragment reads isOnTop to
 * decide whether to record fragment switches.
 */
package com.lanrevia.talkball.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.bugtags.library.Bugtags;
import com.umeng.analytics.MobclickAgent;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.service.TitleBarHelper;

import java.util.ArrayList;

public class BaseActivity extends BindingActivity {

	private Toast mToast = null;
	/**
	 * All three fields hold the one TitleBarHelper instance that onCreate assigns to them
	 * together.
	 */
	protected TitleBarHelper mTopBarManager, titleBar, titleBarHelper;
	// 标识Activity在上层(onResume~onPause)
	private boolean mOnTop = false;
	private ArrayList<ActivityListener> mActivityListeners = new ArrayList<ActivityListener>();

	public boolean isOnTop() {
		return mOnTop;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		Bugtags.onDispatchTouchEvent(this, event);
		return super.dispatchTouchEvent(event);
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public void showToast(CharSequence msg) {
		// One Toast is reused, so a new message replaces the one showing instead of queuing behind
		// it. Calling this before onCreate throws, because mToast is still null then.
		mToast.setText(msg);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.show();
	}

	public void showToast(int resId, int duration) {
		showToast(getString(resId), duration);
	}

	public void showToast(CharSequence msg, int duration) {
		mToast.setText(msg);
		mToast.setDuration(duration);
		mToast.show();
	}

	public void setToast(Toast toast) {
		mToast = toast;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);	
		mTopBarManager = titleBar = titleBarHelper = new TitleBarHelper(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mOnTop = true;
		PageAnalyticsUtil.onPageStart(this);
		MobclickAgent.onResume(this);
		// 极光推送
		JPushInterface.onResume(this);
		// Bugtags
		Bugtags.onResume(this);
	}
	
	@Override
	protected void onPause() {
		// The flag is cleared and the page end logged before super.onPause, mirroring onResume,
		// which sets them after super.onResume.
		mOnTop = false;
		PageAnalyticsUtil.onPageEnd(this);
		MobclickAgent.onPause(this);
		// 极光推送
		JPushInterface.onPause(this);
		// Bugtags
		Bugtags.onPause(this);
		super.onPause();
	}
	
	public TalkBallApplication getTalkBallApplication() {
		return (TalkBallApplication) getApplication();
	}

}
