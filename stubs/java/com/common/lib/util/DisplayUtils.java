// Stand-in for the common-lib helper DisplayUtils (com.common.lib.util).
package com.common.lib.util;

import android.content.Context;

public class DisplayUtils {

	/** dp to pixels, rounded: 150 dp is 300 px at density 2.0. */
	public static int dipToPx(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
