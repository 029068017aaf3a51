/*
 * A ListView that replaces the vertical over-scroll limit passed to overScrollBy with its own
 * distance, so a list can be pulled past its ends. Each constructor stores the context and
 * computes that distance once, as 80 times the density factor from DisplayUtil. The limit then
 * stays fixed for the life of the view.
 */
package com.lanrevia.talkball.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import com.common.lib.util.DisplayUtil;

public class BounceListView extends ListView {

    private int overScrollDistance;
    private Context context;

    public BounceListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initOverScrollDistance();
    }

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initOverScrollDistance();
    }

    public BounceListView(Context context) {
        super(context);
        this.context = context;
        initOverScrollDistance();
    }

    private void initOverScrollDistance(){
        float scale = DisplayUtil.getDensity(context);
        // For example, a density factor of 2.0 gives 160 pixels; the cast drops any fraction.
        overScrollDistance = (int) (80 * scale);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
                                   int maxOverScrollY, boolean isTouchEvent) {

        // Only the vertical limit is replaced; the horizontal limit passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                scrollRangeX, scrollRangeY, maxOverScrollX, overScrollDistance,
                isTouchEvent);
    }

}
