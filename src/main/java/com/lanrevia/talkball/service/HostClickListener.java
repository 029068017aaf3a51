/*
 * Handles a click on a room's host by opening that user's profile screen, or the login screen when
 * no password is stored.
 */
package com.lanrevia.talkball.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.LoginActivity;
import com.lanrevia.talkball.activity.UserActivity;
import com.lanrevia.talkball.bean.Album;
import com.lanrevia.talkball.bean.Talk;

final class HostClickListener implements View.OnClickListener {

	private final Talk chatRoom;

	final SlideViewHandler handler;

	HostClickListener(SlideViewHandler handle, Talk chatRoom) {
		this.handler = handle;
		this.chatRoom = chatRoom;
	}

	@Override
	public final void onClick(View v) {
		// Without a stored password, the login screen opens for request code 1 and handler.context
		// must be an Activity. Otherwise the member at index 1 of getMembers() supplies the
		// hx_username extra for UserActivity. That entry must exist and be an Album, so the
		// members list needs at least two entries.
		if (TextUtils.isEmpty(TalkBallApplication.getInstance().getPassword())) {
			((Activity) handler.context).startActivityForResult(
				new Intent(handler.context,
					LoginActivity.class), 1);
		} else {
			// Host
			String From_User = ((Album) chatRoom.getMembers().get(1)).getHxUsername();
			Intent intent = new Intent(handler.context, UserActivity.class);
			intent.putExtra("hx_username", From_User);
			handler.context.startActivity(intent);
		}
	}

}
