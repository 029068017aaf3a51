/*
 * Shows the report failure toast, using the server's message or a default failure text when that
 * message is null or empty. The context comes from the popup, reached through the handler and its
 * listener.
 */
package com.lanrevia.talkball.controls;

import android.text.TextUtils;

import com.lanrevia.talkball.utils.ToastUtils;

final class ReportErrorToast implements Runnable {
	final ReportResponseHandler owner;
	private final String errorMessage;
	
	ReportErrorToast(ReportResponseHandler owner, String errorMessage) {
		this.owner = owner;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run() {
		ToastUtils.showToast(owner.listener.menu.context, 
				TextUtils.isEmpty(errorMessage) ? "举报失败!" : errorMessage, 0);
	}
}
