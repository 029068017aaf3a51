/*
 * Runs on the UI thread after AddContactTask finds the target user in the server blacklist, and
 * shows a short toast made of the user's nickname followed by the blacklist-exist tip string.
 */
package com.lanrevia.talkball.activity;

import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.ToastUtils;

final class AddContactAcceptedRunnable implements Runnable
{
	final AddContactTask task;
	private final User user;

	AddContactAcceptedRunnable(final AddContactTask task, final User user)
	{
		this.task = task;
		this.user = user;
	}

	@Override
	public void run()
	{
		ToastUtils.showToast(task.activity, user.getNick() + task.activity.getString(R.string.talk_contact_blacklist_exist_tip), Toast.LENGTH_SHORT);
	}
}
