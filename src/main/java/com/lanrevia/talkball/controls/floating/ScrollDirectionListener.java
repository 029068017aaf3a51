/*
 * Turns touch events into up and down scroll callbacks. onTouch feeds every event to a
 * GestureDetector that calls back into this class. onDown records the start Y. onScroll reports a
 * direction once the finger is more than the paging touch slop away from where the current
 * direction began. Subclasses implement the two callbacks.
 */
package com.lanrevia.talkball.controls.floating;

import android.content.Context;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    private final int touchSlop;

    private float lastY;

    private boolean scrolledUp;

    /* While set, scroll events are ignored */
    private boolean enabled;

    public ScrollDirectionListener(Context context) {
        gestureDetector = new GestureDetector(context, this);
        // Before API 8 only the unscaled static slop exists, so it is doubled. Later versions use
        // the density-scaled paging slop.
        touchSlop = Build.VERSION.SDK_INT < 8 ?
                2 * ViewConfiguration.getTouchSlop() :
                ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public abstract void onScrolledDown();

    public abstract void onScrolledUp();

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        lastY = e.getY();
        return false;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        if (enabled) {
            return false;
        }

        // distanceY > 0 means the finger moved up since the previous event. When that differs from
        // the stored direction, the reference Y resets so the slop is measured from the turning
        // point.
        if (scrolledUp != distanceY > 0) {
            scrolledUp = !scrolledUp;
            lastY = e2.getY();
        }

        // Example: with slop 16, lastY 300 and current Y 320, scrollY is -20, so onScrolledUp
        // fires. It fires again on every later event that stays beyond the slop.
        float scrollY = lastY - e2.getY();
        if (scrollY < -touchSlop) {
            onScrolledUp();
        } else if (scrollY > touchSlop) {
            onScrolledDown();
        }

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returns false so the view still handles the touch itself.
        return false;
    }
}
