// Stand-in for the WeChat SDK's WXAppExtendObject: an app-extend media object and its extInfo text.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

	public String extInfo;
}
