/*
 * Shows the like failure toast, using the server's message or a default failure text when that
 * message is null or empty.
 */
package com.lanrevia.talkball.controls;

import android.text.TextUtils;

import com.lanrevia.talkball.utils.ToastUtils;

final class ZanErrorToast implements Runnable {
	final ZanResponseHandler owner;
	private final String errorMessage;
	
	ZanErrorToast(ZanResponseHandler owner, String errorMessage) {
		this.owner = owner;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run() {
		ToastUtils.showToast(owner.listener.menu.context, 
				TextUtils.isEmpty(errorMessage) ? "点赞失败！" : errorMessage, 0);
	}
}
