/*
 * Shows the report success toast, using the popup's context reached through the handler and its
 * click listener.
 */
package com.lanrevia.talkball.controls;

import com.lanrevia.talkball.utils.ToastUtils;

final class ReportSuccessToast implements Runnable {
	final ReportResponseHandler owner;
	
	ReportSuccessToast(ReportResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		ToastUtils.showToast(owner.listener.menu.context, "举报成功!", 0);
	}
}
