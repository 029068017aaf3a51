/*
 * An ImageView that can clip its picture to a mask image taken from the first attribute of its
 * ChatImageView styleable. Each way of setting an image stores a source bitmap. When a mask is
 * set, redraw scales that bitmap to cover the view, centers and crops it, and keeps only the
 * pixels the mask covers, drawing the mask as a nine-patch when it is one. It then shows the
 * result. Without a mask, images pass straight to ImageView. Redraw also runs on size changes,
 * since it draws nothing while the view has no size.
 */
package com.lanrevia.talkball.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanrevia.talkball.R;

public class ChatImageView extends ImageView {
    private Paint bitmapPaint;
    private Paint maskPaint;
    private Matrix matrix;
    private Bitmap maskBitmap;
    private Bitmap sourceBitmap;
    private Bitmap resultBitmap;
    private NinePatchDrawable maskDrawable;
    /**
     * Mask resource id; 0 means no mask, and the setters then defer to plain ImageView.
     */
    private int resourceId;

    public ChatImageView(Context context) {
        super(context);
        init();
    }

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatImageView, 0, 0);
        if (typedArray != null) {
            // Index 0 is the styleable's first attribute; it is 0 when the attribute is absent.
            resourceId = typedArray.getResourceId(0, 0);
            typedArray.recycle();
        }
        init();
    }

    /**
     * Returns a BitmapDrawable's own bitmap. Other drawables are drawn at their intrinsic size,
     * and a ColorDrawable into a 2x2 bitmap because it has no intrinsic size. Gives null for null
     * input or when memory runs out.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            try {
                Bitmap bitmap = (drawable instanceof ColorDrawable) ? Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
                        : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            } catch (OutOfMemoryError outofmemoryerror) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Runs in both constructors, but only the attribute constructor reads resourceId first, so
     * only that one loads a mask.
     */
    private void init() {
        matrix = new Matrix();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (resourceId > 0) {
            maskBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
            final byte[] chunk = maskBitmap.getNinePatchChunk();
            // A nine-patch mask stretches to the view's size; a plain mask bitmap is drawn at its
            // own size from the top-left corner.
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                maskDrawable = new NinePatchDrawable(getResources(), maskBitmap, chunk, new Rect(), null);
            }
            redraw();
        }
    }

    private void redraw() {
        if (resourceId > 0 && sourceBitmap != null) {
            final int width = this.getWidth();
            final int height = this.getHeight();
            if (width > 0 && height > 0) {
                // The result bitmap is reused only when its size matches. A reused one is cleared
                // first, and a new one starts transparent.
                final boolean valid = resultBitmap != null && resultBitmap.getWidth() == width && resultBitmap.getHeight() == height;
                if (!valid) {
                    resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                }
                Canvas canvas = new Canvas(resultBitmap);
                if (valid) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                }
                final int sourceWidth = sourceBitmap.getWidth();
                final int sourceHeight = sourceBitmap.getHeight();
                float scale, translateX, translateY;
                matrix.reset();
                // Compares aspect ratios without division: true when the source is wider than the
                // view. Example: a 200x100 source in a 100x100 view gives scale 1.0 and translateX
                // -50, which crops 50 px from each side.
                if (sourceWidth * height > width * sourceHeight) {
                    scale = (float) height / (float) sourceHeight;
                    translateX = (width - sourceWidth * scale) * 0.5f;
                    translateY = 0;
                } else {
                    scale = (float) width / (float) sourceWidth;
                    translateX = 0;
                    translateY = (height - sourceHeight * scale) * 0.5f;
                }
                matrix.setScale(scale, scale);
                // Adding 0.5 and truncating rounds the offsets to whole pixels.
                matrix.postTranslate((int) (translateX + 0.5F), (int) (translateY + 0.5F));

                canvas.save();
                canvas.concat(matrix);
                canvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
                canvas.restore();
                if (maskDrawable != null) {
                    // DST_IN keeps the drawn image only where the mask has alpha, weighted by that
                    // alpha.
                    maskDrawable.getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    maskDrawable.setBounds(0, 0, width, height);
                    maskDrawable.draw(canvas);
                } else if (maskBitmap != null) {
                    if (maskPaint == null) {
                        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    }
                    canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
                }
                // Calls the superclass directly, because this class's setImageDrawable would take
                // the result as a new source and redraw again.
                super.setImageDrawable(new BitmapDrawable(getResources(), resultBitmap));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        redraw();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        sourceBitmap = bm;
        // A null bitmap goes to ImageView even when a mask is set, which clears the image.
        if (resourceId > 0 && sourceBitmap != null) {
            redraw();
        } else {
            super.setImageBitmap(sourceBitmap);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Bitmap bitmap = toBitmap(drawable);
        // When the drawable wraps the current source bitmap, it is shown as given and no redraw
        // runs.
        if (sourceBitmap == bitmap) {
            super.setImageDrawable(drawable);
        } else {
            sourceBitmap = bitmap;
            if (resourceId > 0) {
                redraw();
            } else {
                super.setImageDrawable(drawable);
            }
        }
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        // Converted to a bitmap so the mask can apply; without a mask ImageView shows the resource.
        sourceBitmap = toBitmap(getResources().getDrawable(resId));
        if (resourceId > 0) {
            redraw();
        } else {
            super.setImageResource(resId);
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
    }
}
