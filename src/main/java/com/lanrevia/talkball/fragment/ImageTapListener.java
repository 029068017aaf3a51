/*
 * A single tap on the photo finishes the hosting activity and so closes the image viewer; nothing
 * happens if the fragment is detached.
 */
package com.lanrevia.talkball.fragment;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 单击大图时关闭图片浏览
 */
final class ImageTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	final ImageDetailFragment fragment;

	ImageTapListener(ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		if (fragment.getActivity() != null) {
			fragment.getActivity().finish();
		}
	}
}
