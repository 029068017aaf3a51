/*
 * A ScrollView that drags its single child when scrolling sits at the top or bottom, then slides
 * it back on release. Touch events go to handleTouch before normal scrolling. While at an edge,
 * each move shifts the child by half the finger movement, and the child's original bounds are
 * saved on the first shift. On up or cancel, saved bounds show the child was moved, so
 * resetPosition restores them with a 200 ms animation and clears them.
 */
package com.lanrevia.talkball.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class BounceScrollView extends ScrollView {

    private float lastY;
    private View contentView;
    /**
     * Empty means the child is in place; hasOffset and the first-shift check rely on this.
     */
    private Rect originalBounds = new Rect();
    private boolean isPulling = false;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetPosition() {

        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView
                .getTop(), originalBounds.top);
        anim.setDuration(200);
        contentView.startAnimation(anim);

        // The layout is restored at once; the animation only changes how the move back is drawn.
        contentView.layout(originalBounds.left, originalBounds.top,
                originalBounds.right, originalBounds.bottom);
        originalBounds.setEmpty();
    }

    public void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hasOffset()) {
                    resetPosition();
                }
                isPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                int offset = (int) (lastY - y);
                if (!isPulling) {
                    // The first move of a gesture only records lastY, so a value left from an
                    // earlier gesture cannot cause a jump.
                    offset = 0;
                }
                lastY = y;

                if (isAtEdge()) {
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(contentView.getLeft(),
                                contentView.getTop(), contentView.getRight(),
                                contentView.getBottom());
                    }
                    // Example: a finger moving down 20 px gives offset -20, which moves the child
                    // down 10 px.
                    contentView.layout(contentView.getLeft(),
                            contentView.getTop() - offset / 2,
                            contentView.getRight(),
                            contentView.getBottom() - offset / 2);
                }
                isPulling = true;
                break;
        }

    }

    public boolean hasOffset() {
        return !originalBounds.isEmpty();
    }

    public boolean isAtEdge() {
        boolean result = false;
        int childMeasuredHeight = contentView.getMeasuredHeight();
        int bottomDistance = childMeasuredHeight - getHeight();
        int currentPosition = getScrollY();
        // The bottom edge is where scrollY equals the child's height minus the view's height.
        if ((currentPosition == 0) || (currentPosition == bottomDistance)) {
            result = true;
        }
        return result;
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is moved; with no child, contentView stays null and onTouchEvent
        // skips handleTouch.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView != null) {
            handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

}
