// Stand-in for the OnekeyShare helper ShareUtils: no share or sign-in service is reached here,
// so nothing is shared or authorised (the callers pass no listener to report to).
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

public class ShareUtils {

	public static void showShareToPlatformNames(Context context, String platformName, HashMap<String, Object> params) {
	}

	public static void showShare(Context context, HashMap<String, Object> params) {
	}

	public static void openAuthUI(Activity activity) {
	}
}
