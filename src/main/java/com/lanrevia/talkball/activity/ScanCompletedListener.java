/*
 * Logs the file path and content URI that the media scanner reports when it finishes with a
 * recorded video; this class does not read the stored activity.
 */
package com.lanrevia.talkball.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lanrevia.talkball.util.LogUtil;

/**
 * 录好的视频已加入媒体库(导入视频时能看到它)
 */
final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
	final TakeVideoActivity activity;

	ScanCompletedListener(TakeVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		LogUtil.i("TakeVideoActivity", "scanned " + path + " -> " + uri);
	}
}
