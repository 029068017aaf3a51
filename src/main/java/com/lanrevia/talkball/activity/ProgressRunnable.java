/*
 * Runs on a background thread and loops while the player exists and the activity is open. Every
 * 500 ms it posts a UI-thread update of the seek bar and time label.
 */
package com.lanrevia.talkball.activity;

/**
 * 全屏播放时的进度更新: 在后台线程每半秒把播放位置交给界面线程显示, 播放器释放或界面关闭后结束
 */
final class ProgressRunnable implements Runnable {
	final SurfaceViewActivity activity;

	ProgressRunnable(SurfaceViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.mediaPlayer != null && !activity.isFinishing()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Checked again on the UI thread, because the player may have been released,
					// or may not yet be prepared, by the time the update runs.
					if (activity.mediaPlayer != null && activity.prepared) {
						int position = activity.mediaPlayer.getCurrentPosition();
						activity.seekBar.setProgress(position);
						activity.positionView.setText(SurfaceViewActivity.formatTime(position));
					}
				}
			});
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				// An interrupt during the sleep ends the loop at once.
				return;
			}
		}
	}
}
