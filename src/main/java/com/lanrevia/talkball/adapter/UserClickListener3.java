/*
 * Opens the user screen when an avatar is clicked, taking the username from the clicked view's tag
 * and passing it as the hx_username extra.
 */
package com.lanrevia.talkball.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.UserActivity;

final class UserClickListener3 implements View.OnClickListener {
	final UserAdapter2 adapter;

	UserClickListener3(UserAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {

		switch (v.getId()) {
		case R.id.avatar:
			String username = String.valueOf(v.getTag());
			// An empty tag starts nothing.
			if (!TextUtils.isEmpty(username)) {
				adapter.getContext().startActivity(new Intent(adapter.getContext(), UserActivity.class).putExtra("hx_username", username));
			}
			break;
		default:
			break;
		}
	}

}
