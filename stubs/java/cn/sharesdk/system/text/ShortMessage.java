// Stand-in for ShareSDK's ShortMessage platform: only its name, used with ShareSDK.getPlatform and compared with Platform.getName.
package cn.sharesdk.system.text;

public class ShortMessage {

	public static final String NAME = "ShortMessage";
}
