/*
 * Background runnable that sends a contact request, with the default apply reason, to the user
 * shown in UserActivity. It checks the server blacklist first. Depending on the outcome it posts
 * BlacklistWarningRunnable, AddContactSuccessRunnable or AddContactFailureRunnable to the UI
 * thread.
 */
package com.lanrevia.talkball.activity;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Account;

import java.util.List;

import org.json.JSONObject;

final class UserAddContactTask implements Runnable
{
	final UserActivity activity;

	UserAddContactTask(final UserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		List<String> blacklist;
		try
		{
			blacklist = EMContactManager.getInstance().getBlackListUsernamesFromServer();
		}
		catch(EaseMobException e)
		{
			// A failed blacklist fetch ends the task without posting anything, so the screen gets
			// no feedback.
			return;
		}

		boolean blacklisted = false;
		for(String name : blacklist)
		{
			if(name.equals(activity.user.getUsername()))
			{
				blacklisted = true;
				break;
			}
		}

		if(blacklisted)
		{
			activity.runOnUiThread(new BlacklistWarningRunnable(this));
			return;
		}

		try
		{
			// The JSON message holds the sender's nickname, the sign under member_logo and the
			// default reason. Any exception while building or sending it leads to the failure
			// toast.
			final Account account = TalkBallApplication.getInstance().getAccount();
			final JSONObject json = new JSONObject();
			json.put("nick_name", account.getNick());
			json.put("member_logo", account.getSign());
			json.put("reason", activity.getString(R.string.talk_default_apply_reason));

			EMContactManager.getInstance().addContact(activity.user.getUsername(), json.toString());
			activity.runOnUiThread(new AddContactSuccessRunnable(this));
		}
		catch(Exception e)
		{
			activity.runOnUiThread(new AddContactFailureRunnable(this));
		}
	}
}
