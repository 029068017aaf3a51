// Stand-in for ShareSDK's SinaWeibo platform: only its name, used with ShareSDK.getPlatform and compared with Platform.getName.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
