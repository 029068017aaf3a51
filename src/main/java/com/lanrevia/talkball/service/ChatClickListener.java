/*
 * Handles a click on a chat room entry. With no stored password, it sends the user to the login
 * screen for a result with request code 1, which needs handler.context to be an Activity.
 * Otherwise it joins the room.
 */
package com.lanrevia.talkball.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.LoginActivity;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.emc.TopicChatEntry;

final class ChatClickListener implements View.OnClickListener {

	private final Talk chatRoom;

	final SlideViewHandler handler;

	ChatClickListener(SlideViewHandler handle, Talk chatRoom) {
		this.handler = handle;
		this.chatRoom = chatRoom;
	}

	@Override
	public final void onClick(View v) {
		if (TextUtils.isEmpty(TalkBallApplication.getInstance().getPassword())) {
			Activity parent = (Activity) handler.context;
			parent.startActivityForResult(new Intent(handler.context,
				LoginActivity.class), 1);
		} else {
			// The TopicChatEntry is created on the first join and stored on the shared handler, so
			// later clicks reuse the same instance.
			if (handler.chatHandler == null) {
				handler.chatHandler = new TopicChatEntry(handler.context);
			}
			handler.chatHandler.joinTopicRoom(chatRoom);
		}
	}

}
