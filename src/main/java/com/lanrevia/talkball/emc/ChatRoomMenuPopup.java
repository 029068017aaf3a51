/*
 * Builds the "+" menu for the chat room from the base tools popup content. It hides the host row
 * and shows two more items, host quotes and leave voice live. Both items get the listener the
 * popup was built with.
 */
package com.lanrevia.talkball.emc;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.ChatToolsPopup;

/**
 * "+"按钮弹出窗
 */
final class ChatRoomMenuPopup extends ChatToolsPopup {

	final ChatRoomClickHandler owner;

	ChatRoomMenuPopup(ChatRoomClickHandler card, Activity activity, View.OnClickListener l) {
		super(activity, l);
		this.owner = card;
	}

	@Override
	protected final View createContentView(Context context, View.OnClickListener listener) {
		View view = super.createContentView(context, listener);
		// Hiding the row takes it out of the layout entirely (GONE), instead of only making it
		// invisible.
		view.findViewById(R.id.chat_menu_rl_host).setVisibility(View.GONE);
		TextView host_words = (TextView) view.findViewById(R.id.chat_menu_tv_view_host_words);
		host_words.setVisibility(View.VISIBLE);
		host_words.setText("主播语录");
		// This listener is the ChatRoomClickHandler, so a tap here reaches its onClick under the
		// item's view id.
		host_words.setOnClickListener(listener);
		TextView tv_exitHost = (TextView) view.findViewById(R.id.chat_menu_tv_cancel_host);
		tv_exitHost.setText("退出语音直播");
		tv_exitHost.setOnClickListener(listener);
		tv_exitHost.setVisibility(View.VISIBLE);
		return view;
	}

}
