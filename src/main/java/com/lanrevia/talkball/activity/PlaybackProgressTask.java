/*
 * Refreshes the seek bar and current-time label from the audio player's position, then reposts
 * itself one second later. It stops rescheduling once playback stops or the activity is finishing,
 * so it must be posted again to resume.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.utalksport.AudioPlayer;

/**
 * 节目音频播放期间每秒更新进度条和当前时间
 */
final class PlaybackProgressTask implements Runnable {
	final ChatRoomDetailActivity activity;

	PlaybackProgressTask(ChatRoomDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing() || !AudioPlayer.isPlaying()) {
			return;
		}
		// The position is also kept on the activity in playPosition, not just shown.
		activity.playPosition = AudioPlayer.getCurrentPosition();
		activity.progressSeekBar.setProgress(activity.playPosition);
		activity.currentTimeView.setText(ChatRoomDetailActivity.formatDuration(activity.playPosition));
		activity.handler.postDelayed(this, 1000);
	}
}
