/*
 * Links the program screen's seek bar to its player. While the user drags, the time label follows
 * the thumb, and the player seeks only on release, so dragging does not seek again and again.
 */
package com.lanrevia.talkball.activity;

import android.widget.SeekBar;

/**
 * 拖动节目进度条: 拖动中显示时间, 松手时视频跳到该处
 */
final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final ChatRoomDetailActivity activity;

	SeekBarChangeListener(ChatRoomDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// fromUser leaves out progress changes made by code, so only user drags rewrite the
			// label.
			activity.currentTimeView.setText(ChatRoomDetailActivity.formatDuration(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeking is skipped until the player is prepared. The bar's progress goes straight to
		// seekTo, so bar units are milliseconds.
		if (activity.mediaPlayer != null && activity.prepared) {
			activity.mediaPlayer.seekTo(seekBar.getProgress());
		}
	}
}
