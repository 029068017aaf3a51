/*
 * Passes screen events from ScreenObserver to the square fragment: screen-off stops the adapter's
 * video, unlock redraws the list unless the fragment is hidden, and screen-on does nothing.
 */
package com.lanrevia.talkball.fragment;

import com.lanrevia.talkball.util.ScreenObserver;

/**
 * 关屏时停止广场的视频, 亮屏解锁后(广场在前台时)刷新显示
 */
final class ScreenStateListener implements ScreenObserver.ScreenStateListener {
	final SquareFragment fragment;

	ScreenStateListener(SquareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScreenOn() {
	}

	@Override
	public void onScreenOff() {
		fragment.adapter.stopPlay();
	}

	@Override
	public void onUserPresent() {
		if (!fragment.hidden) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
