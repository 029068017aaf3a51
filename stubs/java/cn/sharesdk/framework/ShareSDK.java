// Stand-in for ShareSDK's ShareSDK: hands out a Platform by name; no sign-in or share service is behind it.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(String name) {
		return new Platform(name);
	}
}
