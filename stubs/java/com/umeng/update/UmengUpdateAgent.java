// Stand-in for Umeng's UmengUpdateAgent: no update server is reached here, so no update is ever offered.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void update(Context context) {
	}
}
