// Stand-in for ShareSDK's ShareContentCustomizeCallback: lets the app adjust the content per platform.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;

public interface ShareContentCustomizeCallback {

	void onShare(Platform platform, ShareParams paramsToShare);
}
