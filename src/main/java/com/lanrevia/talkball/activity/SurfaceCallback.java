/*
 * Surface callback shared by two screens. Which constructor ran decides which single activity
 * field is non-null, and that choice routes surfaceCreated. When the surface appears, an existing
 * player is attached to it. The full-screen screen prepares a new player if it has none yet.
 * Surface changes and destruction are ignored.
 */
package com.lanrevia.talkball.activity;

import android.view.SurfaceHolder;

/**
 * 视频画面的回调, 用于节目界面和全屏播放界面: 画面建好后把已有的播放器换到这块画面上;
 * 全屏播放界面还没有播放器时在这里准备播放器
 */
final class SurfaceCallback implements SurfaceHolder.Callback {
	final ChatRoomDetailActivity activity;
	final SurfaceViewActivity surfaceActivity;

	SurfaceCallback(ChatRoomDetailActivity activity) {
		this.activity = activity;
		this.surfaceActivity = null;
	}

	SurfaceCallback(SurfaceViewActivity surfaceActivity) {
		this.activity = null;
		this.surfaceActivity = surfaceActivity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// surfaceActivity is tested first. On the program screen, if the player is still null,
		// nothing is attached.
		if (surfaceActivity != null) {
			if (surfaceActivity.mediaPlayer == null) {
				surfaceActivity.preparePlayer();
			} else {
				surfaceActivity.mediaPlayer.setDisplay(holder);
			}
		} else if (activity.mediaPlayer != null) {
			activity.mediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
