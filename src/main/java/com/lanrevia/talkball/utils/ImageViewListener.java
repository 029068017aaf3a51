/*
 * Loading listener that puts the loaded bitmap into the given ImageView, or the launcher icon when
 * loading completes with a null bitmap.
 */
package com.lanrevia.talkball.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanrevia.talkball.R;

final class ImageViewListener extends SimpleImageLoadingListener {
	
	private final ImageView imageView;

	ImageViewListener(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The view argument is ignored; the view passed to the constructor is always the one
		// updated.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			imageView.setImageResource(R.drawable.ic_launcher);
		}
	}
}
