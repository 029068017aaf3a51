package com.lanrevia.talkball.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 群名对话框的取消: 关闭对话框
 */
final class DialogOkListener implements View.OnClickListener {
	final SelectFriendActivity activity;
	private final Dialog dialog;

	DialogOkListener(SelectFriendActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
