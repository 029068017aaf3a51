/*
 * Routes a double tap on the recording screen to the activity's own click handler, so it acts
 * exactly like tapping the camera switch button.
 */
package com.lanrevia.talkball.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 录制界面空白处的手势: 双击切换前后摄像头(同切换按钮)
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final TakeVideoActivity activity;

	GestureListener(TakeVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Passing the real switch button lets onClick treat the gesture as that button's click.
		activity.onClick(activity.findViewById(com.lanrevia.talkball.R.id.switch_camera_button));
		// Returning true marks the double tap as consumed.
		return true;
	}
}
