package com.lanrevia.talkball.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanrevia.talkball.utils.ToastUtils;

/**
 * 修改群名对话框的确定: 群名不能为空
 */
final class ConfirmRenameListener implements View.OnClickListener {
	final ChatDetailActivity activity;
	private final Dialog dialog;
	private final EditText input;

	ConfirmRenameListener(ChatDetailActivity activity, Dialog dialog, EditText input) {
		this.activity = activity;
		this.dialog = dialog;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		String title = input.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			ToastUtils.show(activity, "群名不能为空");
			return;
		}
		activity.modifyTitle(dialog, title);
	}
}
