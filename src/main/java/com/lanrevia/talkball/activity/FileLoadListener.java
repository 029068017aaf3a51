package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.util.FileLoaderUtil;
import com.lanrevia.talkball.utils.ToastUtils;

import java.io.File;

/**
 * 帖子的视频下载到本地后记下本地路径并播放
 */
final class FileLoadListener implements FileLoaderUtil.FileLoadCallback {
	final CommentActivity activity;

	FileLoadListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFileLoaded(String url, File file) {
		activity.weibo.setNativefilePath(file.getPath());
		activity.playLocalVideo(file.getPath());
	}

	@Override
	public void onFileFailed(String url) {
		ToastUtils.show(activity, activity.getString(R.string.video_load_failed));
	}
}
