/*
 * An ImageButton drawn on a round layered background whose color layer can follow the button's
 * state. Each constructor runs initAttributes. It resets the fields to defaults, reads the
 * FloatingActionButton styleable (index 0 color, 1 size, 2 ripple, 3 shadow), then loads the mini
 * or normal background drawable and passes it to applyBackground. applyBackground sizes or hides
 * the shadow layer and keeps a mutated color layer in colorLayer. When a tint list is set,
 * drawableStateChanged recolors that layer.
 */
package com.lanrevia.talkball.controls.floating;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.lanrevia.talkball.R;

/**
 * Floating action button widget.
 * <p>
 * Styles are stored in the following order:
 * 0 - colorNormal
 * 1 - size
 * 2 - ripple
 * 3 - shadow
 * <p>
 */
public class FloatingActionButton extends ImageButton {
	/* Common state*/
	private int size;
	/**
	 * When false, applyBackground sets the shadow layer's alpha to 0 instead of sizing its
	 * gradient.
	 */
	private boolean shadowEnabled;
	private boolean rippleEnabled;
	/**
	 * Color list read from style index 0. It is null unless the attribute supplies a value, and
	 * drawableStateChanged picks the current state's color from it.
	 */
	private ColorStateList backgroundTint;
	/**
	 * Plain color given to the color layer, -7829368 by default. It is also the fallback when the
	 * tint list has no entry for the current state.
	 */
	private int backgroundColor;
	/* Color layer of the current background*/
	private GradientDrawable colorLayer;

	/**
	 * Set while initAttributes reads styled attributes so that updateBackground skips
	 * applyBackground in that window.
	 */
	private boolean updatingBackground;

	public FloatingActionButton(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, R.attr.floatingActionButtonStyle);
	}

	public FloatingActionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	/**
	 * Reapplies the view's current background, unless attribute loading is in progress.
	 */
	private void updateBackground() {
		if (!updatingBackground) {
			applyBackground(getBackground());
		}
	}

	/**
	 * Initializes FAB.
	 *
	 * @param context Context to work with.
	 */
	private void initAttributes(Context context, AttributeSet attributeSet, int defStyle) {
        /* Set default values*/
		size = 0;
		backgroundColor = -7829368;
		backgroundTint = null;
		shadowEnabled = true;
		rippleEnabled = true;

		// Edit-mode previews and code-created buttons keep the defaults and get no background
		// drawable, because this returns before the drawable is loaded.
		if (isInEditMode() || attributeSet == null)
			return;

		// load attributes
		final Resources.Theme theme = context.getTheme();
		if (theme == null) return;
		// Values come from the XML attributes first, then from defStyle, then from the
		// FloatingActionButton style resource.
		TypedArray attr = theme.obtainStyledAttributes(attributeSet, R.styleable.FloatingActionButton, defStyle, R.style.FloatingActionButton);
		if (attr == null) return;

		try {
			updatingBackground = true;

			boolean updateBackground = false;

            /* Size*/
			int size = attr.getInteger(1, 0);
			// Each attribute compares its old and new value and ORs the result into
			// updateBackground, so one changed attribute is enough to request a background update.
			updateBackground |= this.size != size;
			this.size = size;

            /* Background color*/
			int backgroundColor = attr.getColor(0, -7829368);
			// A previous tint also forces an update, because the tint is cleared before the new
			// color list is read.
			updateBackground |= this.backgroundColor != backgroundColor || backgroundTint != null;
			this.backgroundColor = backgroundColor;
			backgroundTint = null;
			// Index 0 is read a second time as a color list, so a selector resource gives
			// per-state colors; a plain color gives a single-color list.
			ColorStateList backgroundColorStates = attr.getColorStateList(0);
			updateBackground |= backgroundTint != backgroundColorStates;
			backgroundTint = backgroundColorStates;

            /* Shadow settings*/
			boolean shadowEnabled = attr.getBoolean(3, true);
			// XOR is true only when the flag flipped.
			updateBackground |= this.shadowEnabled ^ shadowEnabled;
			this.shadowEnabled = shadowEnabled;

			boolean rippleEnabled = attr.getBoolean(2, true);
			updateBackground |= this.rippleEnabled ^ rippleEnabled;
			this.rippleEnabled = rippleEnabled;

			if (updateBackground) {
				updateBackground();
			}

		} finally {
			// Runs even if reading throws, so the flag is always cleared and the TypedArray is
			// always recycled.
			updatingBackground = false;
			attr.recycle();
		}
		int resId;
		// Size 1 selects the mini background; any other value, including the default 0, selects
		// the normal one.
		if (size == 1) {
			resId = R.drawable.fab_mini_bg;
		} else
			resId = R.drawable.fab_normal_bg;
		applyBackground(getResources().getDrawable(resId));
	}

	/**
	 * Applies background drawable from resources.
	 *
	 * @param background Background drawable to apply.
	 */
	private void applyBackground(Drawable background) {
		// Only a LayerDrawable with exactly two layers is treated as shadow (layer 0) plus color
		// (layer 1). A lone GradientDrawable becomes the color layer directly, and anything else
		// is set unchanged.
		if (background instanceof LayerDrawable) {
			LayerDrawable layers = ((LayerDrawable) background);
			if (layers.getNumberOfLayers() == 2) {
				Drawable shadowDrawable = layers.getDrawable(0);
				Drawable colorDrawable = layers.getDrawable(1);

				if (shadowDrawable instanceof GradientDrawable) {
					if (shadowEnabled) {
						// mutate keeps the radius change from reaching other users of the same
						// resource drawable.
						GradientDrawable shadowLayer = (GradientDrawable) shadowDrawable.mutate();
						int width = 0;
						if (shadowDrawable != null && colorDrawable != null) {
							Rect rect = new Rect();
							int intrinsicWidth = colorDrawable.getIntrinsicWidth();
							if (shadowDrawable.getPadding(rect)) {
								width = rect.left + rect.right;
							}
							// The radius is the average of the shadow's horizontal padding and the
							// color layer's intrinsic width. For example, padding 4+4 with width
							// 56 gives (8+56)/2 = 32.
							width = (width + intrinsicWidth) / 2;
						}
						// Clamped to at least 1. With no padding and an intrinsic width of -1, (0
						// + -1)/2 is 0, so the radius becomes 1.
						shadowLayer.setGradientRadius(Math.max(1, width));
					} else {
	                    /* Hide the shadow layer.*/
						shadowDrawable.setAlpha(0);
					}
				}

				if (colorDrawable instanceof GradientDrawable) {
					initColorLayer(colorDrawable);
				}
			}
		} else if (background instanceof GradientDrawable) {
			initColorLayer(background);
		}

		setBackgroundDrawable(background);
	}

	/**
	 * Initializes layer to make it's color update-able dynamically.
	 *
	 * @param background Layer to make dynamic.
	 */
	private void initColorLayer(Drawable background) {
		// mutate gives this button its own drawable state, so setColor here and in
		// drawableStateChanged changes only this button.
		colorLayer = (GradientDrawable) background.mutate();
		colorLayer.setColor(backgroundColor);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();

        /* Tint the color layer for the current state*/
		if (colorLayer != null && backgroundTint != null) {
			// Uses the color for the current drawable state, or backgroundColor when no entry
			// matches; invalidate then redraws the button.
			colorLayer.setColor(backgroundTint.getColorForState(getDrawableState(), backgroundColor));
			invalidate();
		}
	}


}
