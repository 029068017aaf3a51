// Stand-in for Baidu Map's SDKInitializer: no map service is reached here, so there is nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
