/*
 * Opens UserActivity for the tapped row of UserOnLineActivity's list, passing the row user's chat
 * username as the hx_username extra.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.User;

final class UserOnLineItemClickListener implements AdapterView.OnItemClickListener
{
	final UserOnLineActivity activity;

	UserOnLineItemClickListener(final UserOnLineActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id)
	{
		final User user = activity.adapter.getItem(position);
		// Rows with an empty username, or with the signed-in account's own username, open nothing.
		if(TextUtils.isEmpty(user.getUsername()) || TalkBallApplication.getInstance().getAccount().getUsername().equals(user.getUsername()))
			return;

		activity.startActivity(new Intent(activity.adapter.getContext(), UserActivity.class).putExtra("hx_username", user.getUsername()));
	}
}
