package com.uk.seeab.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ScaleImageView extends ImageView {

	private ImageChangeListener imageChangeListener;

	private boolean exactMeasure = false;

	public ScaleImageView(Context context) {
		super(context);
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setScaleType(ImageView.ScaleType.CENTER_INSIDE);
	}

	public ImageChangeListener getImageChangeListener() {
		return imageChangeListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// widthMeasureSpec and heightMeasureSpec are packed with 2-bits of
		// mode and 30-bits of size
		final int mode_exact = MeasureSpec.EXACTLY;
		final int mode_at_most = MeasureSpec.AT_MOST;

		// extract mode
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// extract size
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		/*
		 * At least one of width or height has to be bounded; a bounded width
		 * scales the image to the width, otherwise it is scaled to the height
		 */

		if (widthMode != mode_exact && widthMode != mode_at_most) {
			if (heightMode != mode_exact && heightMode != mode_at_most) {
				throw new IllegalStateException(
						"width or height needs to be set to match_parent or a "
								+ "specific dimension");
			}
			exactMeasure = false;
		} else {
			exactMeasure = true;
		}

		/*
		 * only scale when a drawable with a width has been set
		 */
		if (getDrawable() != null
				&& getDrawable().getIntrinsicWidth() != 0) {

			// if the width is bounded
			if (exactMeasure) {
				// get the actual width and height of the image
				int imageWidth = getDrawable().getIntrinsicWidth();
				int imageHeight = getDrawable().getIntrinsicHeight();

				// scale the height by the image's aspect ratio to match the
				// width
				int scaledHeight = (widthSize * imageHeight) / imageWidth;

				/*
				 * keep the scaled height within the available height and
				 * shrink the width to match
				 */
				if (heightSize > 0 && scaledHeight > heightSize) {
					widthSize = heightSize * imageWidth / imageHeight;
					scaledHeight = heightSize;
				}

				setScaleType(ImageView.ScaleType.CENTER_CROP);
				setMeasuredDimension(widthSize, scaledHeight);
			} else {
				// get the actual width and height of the image
				int imageWidth = getDrawable().getIntrinsicWidth();
				int imageHeight = getDrawable().getIntrinsicHeight();

				// vertical padding of the grandparent, taken off the height
				int scaledHeight = 0;

				int scaledWidth = heightSize * imageWidth / imageHeight;

				if (getParent() != null && getParent().getParent() != null) {
					scaledHeight += ((RelativeLayout) getParent().getParent())
							.getPaddingTop();
					scaledHeight += ((RelativeLayout) getParent().getParent())
							.getPaddingBottom();
				}

				scaledHeight = heightSize - scaledHeight;

				setMeasuredDimension(scaledWidth, scaledHeight);
			}

		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

		if (imageChangeListener != null) {
			imageChangeListener.onImageChanged(bm == null);
		}
	}

	public void setImageChangeListener(ImageChangeListener imageChangeListener) {
		this.imageChangeListener = imageChangeListener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		if (imageChangeListener != null) {
			imageChangeListener.onImageChanged(drawable == null);
		}
	}

	@Override
	public void setImageResource(int redId) {
		super.setImageResource(redId);
	}
}
