/*
 * Shows a bitmap to be cropped and keeps its own reference to it, so the image can be rotated in
 * steps and a centred square cut out.
 */
package com.lanrevia.talkball.controls.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 头像裁剪视图：显示要裁剪的图片，可按角度旋转，裁剪结果为图片居中的正方形部分。
 */
public class CropImageView extends ImageView {

	/**
	 * Holds the last bitmap given to setImageBitmap, including each rotated copy, so repeated
	 * rotations add up.
	 */
	private Bitmap bitmap;

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		bitmap = bm;
		super.setImageBitmap(bm);
	}

	/**
	 * 旋转图片(度)
	 */
	public void rotate(int degrees) {
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
	}

	/**
	 * 裁剪结果：居中的正方形，没有图片时为null
	 */
	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Example: a 400x300 bitmap gives side 300, an x offset of (400-300)/2 = 50 and a y offset
		// of 0.
		return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
	}
}
