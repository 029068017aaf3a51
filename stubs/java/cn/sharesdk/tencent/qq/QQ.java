// Stand-in for ShareSDK's QQ platform: only its name, used with ShareSDK.getPlatform and compared with Platform.getName.
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";
}
