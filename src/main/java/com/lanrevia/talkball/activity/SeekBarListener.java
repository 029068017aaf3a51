/*
 * Seek bar for the full-screen player. Each progress change the user makes seeks at once and
 * updates the position label, so the touch start and stop hooks have nothing to do.
 */
package com.lanrevia.talkball.activity;

import android.widget.SeekBar;

/**
 * 全屏播放的进度条: 用户拖动时跳到该位置
 */
final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SurfaceViewActivity activity;

	SeekBarListener(SurfaceViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Changes made by code, and any made before the player is prepared, are ignored. Progress
		// is used as milliseconds by both seekTo and formatTime.
		if (fromUser && activity.prepared && activity.mediaPlayer != null) {
			activity.mediaPlayer.seekTo(progress);
			activity.positionView.setText(SurfaceViewActivity.formatTime(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
