/*
 * Reports screen width, height, density and scaled density, caching each in a static field after
 * the first nonzero result. A stored zero means "not yet known", so a lookup that yields zero, as
 * with a null context, is tried again on the next call. Once a field is nonzero, it is never read
 * from the display again.
 */
package com.lanrevia.talkball.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public final class DisplayUtils
{
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float density = 0.0f;
    private static float densityCache = 0.0f;
    private static float scaledDensity = 0.0f;

    public static int getScreenWidth(Context context) {
        if (screenWidth != 0) {
            return screenWidth;
        }
        screenWidth = getDefaultScreenWidth(context);
        return screenWidth;
    }
    
    public static int getScreenHeight(Context context) {
        if (screenHeight != 0) {
            return screenHeight;
        }
        screenHeight = getDefaultScreenHeight(context);
        return screenHeight;
    }

    /**
     * @return sreen pixel density, dpi = density * 160
     */
    public static float getDensity(Context context)
    {
        if (density == 0) {
            density = getDisplayMetrics2(context).density;
        }
        
        return density;
    }

    public static float getScaledDensity(Context context) {
        if (scaledDensity == 0) {
            scaledDensity = getDisplayMetrics2(context).scaledDensity;
        }
        
        return scaledDensity;
    }
    
    /**
     * Get the window manager.
     */
    private static WindowManager getWindowManager(Context context) {
    	if (context == null) {
    		return null;
    	} else {
    		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	}
    }
    
    /**
     * Starts from the resources' metrics and, when a window manager is available, fills that same
     * object with the default display's metrics. With a null context, both lookups are skipped and
     * a new, unfilled DisplayMetrics is returned.
     */
    private static DisplayMetrics getDisplayMetrics2(Context context) {
    	DisplayMetrics metrics = null;
    	
        if (context != null) {
        	Resources res = context.getResources();
        	metrics = res.getDisplayMetrics();
        }
        
        WindowManager wm = getWindowManager(context);
        if (metrics == null) {
        	metrics = new DisplayMetrics();
        }
        if (wm != null) {
        	wm.getDefaultDisplay().getMetrics(metrics);
        }
        
        return metrics;
    }

    @SuppressWarnings("deprecation")
	private static int getDefaultScreenWidth(Context context) {
    	int screenWidth = 0;
        WindowManager wm = getWindowManager(context);
        if (wm != null) {
        	// The deprecated Display.getWidth gives pixels. Without a window manager this returns
        	// 0, which leaves the cache unset.
        	screenWidth = wm.getDefaultDisplay().getWidth();
        }
        return screenWidth;
    }
    
    @SuppressWarnings("deprecation")
	private static int getDefaultScreenHeight(Context context) {
    	int screenHeight = 0;
        WindowManager wm = getWindowManager(context);
        if (wm != null) {
        	screenHeight = wm.getDefaultDisplay().getHeight();
        }
        return screenHeight;
    }
}
