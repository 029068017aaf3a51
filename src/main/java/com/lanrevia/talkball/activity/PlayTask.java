/*
 * Starts the activity's media player only when it exists, has been prepared and is not already
 * playing, so a repeated run never restarts playback.
 */
package com.lanrevia.talkball.activity;

/**
 * 视频准备好后开始播放
 */
final class PlayTask implements Runnable {
	final ChatRoomDetailActivity activity;

	PlayTask(ChatRoomDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.mediaPlayer != null && activity.prepared && !activity.mediaPlayer.isPlaying()) {
			activity.mediaPlayer.start();
		}
	}
}
