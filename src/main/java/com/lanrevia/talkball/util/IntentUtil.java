package com.lanrevia.talkball.util;

import android.content.Intent;
import android.net.Uri;

/**
 * 常用的Intent
 */
public final class IntentUtil {

	/**
	 * 在应用市场中打开该应用的页面
	 */
	public static Intent googlePlay(String packageName) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
	}
}
