/*
 * Closes the activity on a fast rightward fling that starts near the left edge, by feeding every
 * touch to a GestureDetector before normal dispatch.
 */
package com.lanrevia.talkball.base;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 可右滑返回的界面: 从屏幕左边缘向右快速滑动时关闭界面
 */
public class SwipeBackActivity extends BaseActivity {
	private GestureDetector mSwipeDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 24dp in pixels; e.g. at density 2.0 the edge is 48px, and the fling must also travel
		// more than 144px to the right.
		final float edge = 24 * getResources().getDisplayMetrics().density;
		mSwipeDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// e1 can be null, so it is checked first; the horizontal speed must exceed the
				// vertical one.
				if (e1 != null && e1.getX() < edge && e2.getX() - e1.getX() > 3 * edge
						&& Math.abs(velocityX) > Math.abs(velocityY)) {
					finish();
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A consumed fling stops normal dispatch; mSwipeDetector stays null until onCreate has
		// run.
		if (mSwipeDetector != null && mSwipeDetector.onTouchEvent(event)) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}
}
