/*
 * Customizes a share per platform. For SinaWeibo only, the text is replaced by the content
 * followed by a space and the share URL; other platforms keep the parameters already set.
 */
package com.lanrevia.talkball.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 分享帖子时按平台调整内容: 新浪微博不带链接字段, 把链接接在文字后面
 */
final class RefreshRunnable implements ShareContentCustomizeCallback {
	final CommentActivity activity;
	private final String content;
	private final String shareUrl;

	RefreshRunnable(CommentActivity activity, String content, String shareUrl) {
		this.activity = activity;
		this.content = content;
		this.shareUrl = shareUrl;
	}

	@Override
	public void onShare(Platform platform, ShareParams paramsToShare) {
		if (SinaWeibo.NAME.equals(platform.getName())) {
			// For example, content "Great goal" and share URL u give the text "Great goal u".
			paramsToShare.setText(content + " " + shareUrl);
		}
	}
}
