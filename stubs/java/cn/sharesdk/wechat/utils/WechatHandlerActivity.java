// Stand-in for ShareSDK's WechatHandlerActivity, the base of the WeChat callback screen (wxapi.WXEntryActivity):
// no WeChat app talks to this device, so no request arrives and the screen closes at once.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	/** 微信发来的请求 */
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	/** 微信要求显示的消息 */
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
