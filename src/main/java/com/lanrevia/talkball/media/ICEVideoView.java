/*
 * A VideoView that holds its source address until preparePlayer sets it as the video Uri and
 * starts playback; releasePlayer only calls stopPlayback.
 */
package com.lanrevia.talkball.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 帖子里的视频: setPlayURL 给出地址(本机文件为 file:// 开头), preparePlayer 准备好后循环播放, releasePlayer 停止并释放
 */
public class ICEVideoView extends VideoView {
	private String playURL;

	public ICEVideoView(Context context) {
		super(context);
	}

	public ICEVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ICEVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setPlayURL(String playURL) {
		this.playURL = playURL;
	}

	public void preparePlayer() {
		// An empty or unset address is ignored, so calling preparePlayer before setPlayURL does
		// nothing.
		if (TextUtils.isEmpty(playURL)) {
			return;
		}
		// Looping can only be set on the MediaPlayer handed over at preparation; after that the
		// clip restarts when it reaches its end.
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.setLooping(true);
			}
		});
		setVideoURI(Uri.parse(playURL));
		start();
	}

	public void releasePlayer() {
		stopPlayback();
	}
}
