package com.lanrevia.talkball.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 修改群名对话框的取消
 */
final class CancelClickListener implements View.OnClickListener {
	final ChatDetailActivity activity;
	private final Dialog dialog;

	CancelClickListener(ChatDetailActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
