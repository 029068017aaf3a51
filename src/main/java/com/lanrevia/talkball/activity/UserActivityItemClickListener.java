/*
 * Opens UserGameActivity for result, with request code 1, when one of two rows of UserActivity's
 * list is tapped. Taps on any other position do nothing.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.R;

final class UserActivityItemClickListener implements AdapterView.OnItemClickListener
{
	final UserActivity activity;

	UserActivityItemClickListener(final UserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id)
	{
		switch(position)
		{
			// Position 5 passes type "6", the motion item title and the user's avatar URL as U_id.
			// It is the only case that also adds the chat username as hx_username.
			case 5:
				final Context context = adapterView.getContext();
				activity.startActivityForResult(new Intent(context, UserGameActivity.class).putExtra("U_id", activity.user.getAvatarUrl()).putExtra("tittle", activity.getString(R.string.user_setting_item_motion)).putExtra("type", "6").putExtra("hx_username", activity.username),
						1);
				break;
			case 6:
				final Context context1 = adapterView.getContext();
				// Position 6 passes type "2" and the action item title, with no hx_username extra.
				activity.startActivityForResult(new Intent(context1, UserGameActivity.class).putExtra("U_id", activity.user.getAvatarUrl()).putExtra("tittle", activity.getString(R.string.user_setting_item_action)).putExtra("type", "2"), 1);
				break;
		}
	}
}
