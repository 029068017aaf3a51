// Stand-in for the gesture-image-view library's GestureImageView (com.polites.android): an ImageView that shows its
// picture fitted to the view (centred) and lets the user zoom it with two fingers (1x to 5x) and move it with one
// while zoomed. getScaledWidth/getScaledHeight give the picture's size on screen. A tap still reaches the view's
// OnClickListener. No custom XML attributes.
package com.polites.android;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Each touch goes first to the pinch detector, and to the drag detector only while no pinch is in
 * progress. Both detectors change the shared scale and offsets, then rebuild the image matrix from
 * the fit scale times the zoom. Setting a new picture resets zoom and offsets. A touch that zoomed
 * or dragged ends with a cancel passed to ImageView, so it does not count as a click.
 */
public class GestureImageView extends ImageView {

	private static final float MAX_SCALE = 5f;

	private float scale = 1f; // 用户缩放倍数，1 为适应视图
	private float offsetX;
	private float offsetY;
	private boolean gestured; // 本次触摸是否缩放或拖动过
	private ScaleGestureDetector scaleDetector;
	private GestureDetector dragDetector;

	public GestureImageView(Context context) {
		super(context);
		init(context);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				gestured = true;
				updateMatrix();
				return true;
			}
		});
		dragDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (scale > 1f) {
					offsetX -= distanceX;
					offsetY -= distanceY;
					gestured = true;
					updateMatrix();
				}
				return true;
			}
		});
	}

	/** The scale that fits the whole picture into the view. */
	private float fitScale() {
		Drawable d = getDrawable();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || vw <= 0 || vh <= 0) {
			return 1f;
		}
		return Math.min((float) vw / d.getIntrinsicWidth(), (float) vh / d.getIntrinsicHeight());
	}

	public int getScaledWidth() {
		Drawable d = getDrawable();
		return d == null ? 0 : Math.round(d.getIntrinsicWidth() * fitScale() * scale);
	}

	public int getScaledHeight() {
		Drawable d = getDrawable();
		return d == null ? 0 : Math.round(d.getIntrinsicHeight() * fitScale() * scale);
	}

	private void updateMatrix() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0) {
			return;
		}
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		float w = d.getIntrinsicWidth() * fitScale() * scale;
		float h = d.getIntrinsicHeight() * fitScale() * scale;
		// 放大后的图片不得露出空白：偏移量限制在可移动范围内
		float maxX = Math.max(0f, (w - vw) / 2f);
		float maxY = Math.max(0f, (h - vh) / 2f);
		offsetX = Math.max(-maxX, Math.min(maxX, offsetX));
		offsetY = Math.max(-maxY, Math.min(maxY, offsetY));
		Matrix m = new Matrix();
		m.setScale(fitScale() * scale, fitScale() * scale);
		m.postTranslate((vw - w) / 2f + offsetX, (vh - h) / 2f + offsetY);
		setImageMatrix(m);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateMatrix();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		scale = 1f;
		offsetX = 0f;
		offsetY = 0f;
		updateMatrix();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		scale = 1f;
		offsetX = 0f;
		offsetY = 0f;
		updateMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			gestured = false;
		}
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			dragDetector.onTouchEvent(event);
		}
		if (gestured && event.getActionMasked() == MotionEvent.ACTION_UP) {
			// 缩放或拖动结束，不算点击
			MotionEvent cancel = MotionEvent.obtain(event);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
