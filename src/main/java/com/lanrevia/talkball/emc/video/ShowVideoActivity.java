/*
 * Plays a chat video full-screen in a VideoView with standard playback controls, choosing the
 * source once in onCreate.
 */
package com.lanrevia.talkball.emc.video;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.lanrevia.talkball.utils.ToastUtils;

import java.io.File;

/**
 * 播放聊天中的视频：本地文件(localpath)存在时播放它，否则播放远程地址(remotepath)。
 */
public class ShowVideoActivity extends Activity {
	VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		videoView = new VideoView(this);
		setContentView(videoView);
		String localPath = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		Uri uri;
		// An empty local path, or one whose file no longer exists, falls through to the remote
		// URL.
		if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
			uri = Uri.fromFile(new File(localPath));
		} else if (!TextUtils.isEmpty(remotePath)) {
			uri = Uri.parse(remotePath);
		} else {
			// With neither source usable it toasts and finishes; the return keeps the player from
			// starting without a URI.
			ToastUtils.showToast(this, "视频文件不存在", Toast.LENGTH_SHORT);
			finish();
			return;
		}
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoURI(uri);
		videoView.start();
	}
}
