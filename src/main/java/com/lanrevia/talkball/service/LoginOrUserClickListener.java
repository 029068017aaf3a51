/*
 * Click handler for a room entry. Without a stored password it opens LoginActivity for result
 * (request code 1); otherwise it opens UserActivity for the room's first member, passing that
 * member's hx_username. The context comes from SlideViewHandler and must be an Activity for the
 * login branch to cast.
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

final class LoginOrUserClickListener implements View.OnClickListener {
	final SlideViewHandler handler;
	private final Talk mRoom;

	LoginOrUserClickListener(SlideViewHandler handler, Talk room) {
		this.handler = handler;
		mRoom = room;
	}

	@Override
	public final void onClick(View v) {
		// 未登录时先跳转登录页
		if (TextUtils.isEmpty(TalkBallApplication.getInstance().getPassword()))
			((Activity) handler.context).startActivityForResult(new Intent(handler.context, LoginActivity.class), 1);
		else {
			// The room needs at least one member, and the first entry must be an Album, or get(0)
			// or the cast throws.
			String userId = ((Album) mRoom.getMembers().get(0)).getHxUsername();
			Intent intent = new Intent(handler.context, UserActivity.class);
			intent.putExtra("hx_username", userId);
			handler.context.startActivity(intent);
		}
	}
}
