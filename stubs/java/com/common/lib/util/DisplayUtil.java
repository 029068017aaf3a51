// Stand-in for the common-lib helper DisplayUtil (com.common.lib.util).
package com.common.lib.util;

import android.content.Context;

public class DisplayUtil {

	/** Pixels per dp on this screen, e.g. 2.0 on an xhdpi screen. */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
