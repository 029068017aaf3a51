// Stand-in for ShareSDK's Wechat platform: only its name, used with ShareSDK.getPlatform and compared with Platform.getName.
package cn.sharesdk.wechat.friends;

public class Wechat {

	public static final String NAME = "Wechat";
}
