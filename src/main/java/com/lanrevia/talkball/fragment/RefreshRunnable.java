/*
 * Reloads the square's data, then posts itself again on the fragment's handler after
 * refreshInterval, so it repeats until the fragment has no activity.
 */
package com.lanrevia.talkball.fragment;

/**
 * 广场每隔 refreshInterval 自动刷新一次
 */
final class RefreshRunnable implements Runnable {
	final SquareFragment fragment;

	RefreshRunnable(SquareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.loadData();
		fragment.handler.postDelayed(this, fragment.refreshInterval);
	}
}
