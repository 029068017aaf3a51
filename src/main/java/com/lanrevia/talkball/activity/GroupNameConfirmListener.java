/*
 * Reads the group name typed in the dialog and trims it. An empty name gets a toast asking for
 * one; any other name is passed to the activity's createGroup.
 */
package com.lanrevia.talkball.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ToastUtils;

/**
 * 群名对话框的确定: 以输入的群名发起群聊
 */
final class GroupNameConfirmListener implements View.OnClickListener {
	final SelectFriendActivity activity;
	private final EditText input;

	GroupNameConfirmListener(SelectFriendActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		// Trimming first means input of only spaces, such as "   ", counts as empty and is
		// rejected.
		String name = input.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			ToastUtils.show(activity, activity.getString(R.string.enter_group_name));
			return;
		}
		activity.createGroup(name);
	}
}
