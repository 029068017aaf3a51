/*
 * Shows the news-link failure toast with the handler's context; NewsLinkHandler posts it to the UI
 * thread.
 */
package com.lanrevia.talkball.emc;

import android.widget.Toast;

import com.lanrevia.talkball.utils.ToastUtils;

final class NewsLinkErrorRunnable implements Runnable {
	final NewsLinkHandler owner;

	NewsLinkErrorRunnable(NewsLinkHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtils.showToast(owner.getContext(), "获取新闻链接失败，请重新输入！", Toast.LENGTH_SHORT);
	}
}
