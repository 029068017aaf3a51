/*
 * Menu of the chat details screen. Its one item either starts a new group chat from a one-to-one
 * chat or invites friends into an existing group, and both cases open SelectFriendActivity.
 */
package com.lanrevia.talkball.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.ChatActivity;
import com.lanrevia.talkball.activity.SelectFriendActivity;
import com.lanrevia.talkball.emc.chat.DbHelper;

/**
 * 聊天详情的菜单: 单聊时选好友发起群聊, 群聊时邀请好友入群
 */
public final class ChatMenuPopup extends PopupWindow implements View.OnClickListener {
	private final Activity activity;
	private final String hxUserName;
	/** 1 发起群聊, 2 邀请入群 */
	private final int mode;

	public ChatMenuPopup(Activity activity, String hxUserName) {
		super(View.inflate(activity, R.layout.popup_chat_menu, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.hxUserName = hxUserName;
		// The mode is chosen once, when the menu is built: if the local database finds a group
		// under hxUserName, the menu invites, otherwise it starts a group.
		mode = DbHelper.getInstance(activity).findGroup(hxUserName) == null ? 1 : 2;
		TextView groupItem = (TextView) getContentView().findViewById(R.id.chat_menu_tv_new_group);
		groupItem.setText(mode == 1 ? R.string.chat_menu_new_group : R.string.chat_menu_invite);
		groupItem.setOnClickListener(this);
		getContentView().findViewById(R.id.chat_menu_tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click closes the menu first; cancel does nothing more.
		dismiss();
		if (v.getId() == R.id.chat_menu_tv_new_group) {
			// The mode is passed as the chat-type extra, so the friend picker can tell a new group
			// from an invitation.
			activity.startActivity(new Intent(activity, SelectFriendActivity.class)
					.putExtra(ChatActivity.EXTRA_CHAT_TYPE, mode).putExtra("hx_user_name", hxUserName));
		}
	}
}
