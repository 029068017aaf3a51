package com.lanrevia.talkball.activity;

/**
 * 视频播放期间(在后台线程里)每半秒把播放位置送到界面的进度条和当前时间
 */
final class BufferingTask implements Runnable {
	final ChatRoomDetailActivity activity;

	BufferingTask(ChatRoomDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (!activity.isFinishing() && activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
				final int position = activity.mediaPlayer.getCurrentPosition();
				activity.handler.post(new Runnable() {
					@Override
					public void run() {
						activity.progressSeekBar.setProgress(position);
						activity.currentTimeView.setText(ChatRoomDetailActivity.formatDuration(position));
					}
				});
				Thread.sleep(500);
			}
		} catch (InterruptedException e) {
			// 界面关闭
		} catch (IllegalStateException e) {
			// 播放器已释放
		}
	}
}
