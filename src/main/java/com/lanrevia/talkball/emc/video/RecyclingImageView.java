/*
 * ImageView subclass for grid thumbnails with no added behaviour; the two-argument constructor
 * supports XML inflation.
 */
package com.lanrevia.talkball.emc.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 视频网格的缩略图控件。
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
