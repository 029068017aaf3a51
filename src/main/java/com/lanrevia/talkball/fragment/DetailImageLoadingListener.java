/*
 * Shows ImageDetailFragment's progress bar while the full image loads and hides it on success,
 * failure or cancel.
 */
package com.lanrevia.talkball.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 大图载入期间显示进度圈
 */
final class DetailImageLoadingListener implements ImageLoadingListener {
	final ImageDetailFragment fragment;

	DetailImageLoadingListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.progressBar.setVisibility(View.GONE);
		// Once the bitmap is in the view, update() makes the photo attacher recompute zoom and
		// bounds for the new drawable.
		fragment.photoViewAttacher.update();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		fragment.progressBar.setVisibility(View.GONE);
	}
}
