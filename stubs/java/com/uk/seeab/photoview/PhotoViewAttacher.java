// Stand-in for the photo-view library's PhotoViewAttacher (com.uk.seeab.photoview): attached to an ImageView, it
// lets the user zoom the picture with two fingers (1x to 5x) and move it with one while zoomed, and reports a
// single tap to the listener set with a(...) (the name the app's callers use).
package com.uk.seeab.photoview;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

	/** x and y are where the tap fell, as fractions (0..1) of the view's width and height. */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}

	private static final float MAX_SCALE = 5f;

	private final ImageView imageView;
	private final ImageView.ScaleType originalScaleType;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;
	private OnPhotoTapListener photoTapListener;
	private Drawable zoomedDrawable; // 当前缩放所对应的图片
	private float scale = 1f;
	private float offsetX;
	private float offsetY;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		originalScaleType = imageView.getScaleType();
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				update();
				return true;
			}
		});
		gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (scale > 1f) {
					offsetX -= distanceX;
					offsetY -= distanceY;
					update();
				}
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				View v = PhotoViewAttacher.this.imageView;
				if (photoTapListener != null && v.getWidth() > 0 && v.getHeight() > 0) {
					photoTapListener.onPhotoTap(v, e.getX() / v.getWidth(), e.getY() / v.getHeight());
				}
				return true;
			}
		});
		imageView.setOnTouchListener(this);
	}

	/** Sets the listener told of single taps. */
	public void a(OnPhotoTapListener listener) {
		photoTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (imageView.getDrawable() != zoomedDrawable) {
			// 图片已更换，回到未缩放状态
			zoomedDrawable = imageView.getDrawable();
			scale = 1f;
			update();
		}
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		return true;
	}

	private void update() {
		Drawable d = imageView.getDrawable();
		int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
		int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
		if (scale <= 1f || d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || vw <= 0 || vh <= 0) {
			offsetX = 0f;
			offsetY = 0f;
			imageView.setScaleType(originalScaleType);
			return;
		}
		float fit = Math.min((float) vw / d.getIntrinsicWidth(), (float) vh / d.getIntrinsicHeight());
		float w = d.getIntrinsicWidth() * fit * scale;
		float h = d.getIntrinsicHeight() * fit * scale;
		float maxX = Math.max(0f, (w - vw) / 2f);
		float maxY = Math.max(0f, (h - vh) / 2f);
		offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
		offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
		Matrix m = new Matrix();
		m.setScale(fit * scale, fit * scale);
		m.postTranslate((vw - w) / 2f + offsetX, (vh - h) / 2f + offsetY);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setImageMatrix(m);
	}
}
