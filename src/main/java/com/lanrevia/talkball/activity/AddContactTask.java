/*
 * Sends a contact request to the chat server for AddContactActivity from a background thread,
 * after first checking the current account's server-side blacklist. A failed blacklist fetch, or
 * any exception while building or sending the request, posts ErrorToastTask with the dialog and
 * error. A target already in the blacklist posts AddContactAcceptedRunnable. A sent request posts
 * AddContactCompleteRunnable, which closes the dialog.
 */
package com.lanrevia.talkball.activity;

import android.text.TextUtils;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.controls.LoadingDialog;

import java.util.List;

import org.json.JSONObject;

final class AddContactTask implements Runnable
{
	final AddContactActivity activity;
	private final User user;
	private final LoadingDialog dialog;
	private final String reason;

	AddContactTask(final AddContactActivity activity, final User user, final LoadingDialog dialog, final String reason)
	{
		this.activity = activity;
		this.user = user;
		this.dialog = dialog;
		this.reason = reason;
	}

	@Override
	public void run()
	{
		List<String> blacklist = null;
		try
		{
			blacklist = EMContactManager.getInstance().getBlackListUsernamesFromServer();
		}
		catch(EaseMobException e)
		{
			e.printStackTrace();
			activity.runOnUiThread(new ErrorToastTask(this, dialog, e));
			return;
		}

		boolean blacklisted = false;
		// Compares each blacklisted username with the target's username and stops at the first
		// match.
		for(String username : blacklist)
		{
			if(username.equals(user.getUsername()))
			{
				blacklisted = true;
				break;
			}
		}

		if(blacklisted)
		{
			if(dialog != null && dialog.isShowing())
				dialog.dismiss();

			activity.runOnUiThread(new AddContactAcceptedRunnable(this, user));
			return;
		}

		try
		{
			final Account account = TalkBallApplication.getInstance().getAccount();
			// The request message is a JSON string carrying the sender's nickname, the account
			// sign under member_logo, and the reason.
			final JSONObject json = new JSONObject();
			json.put("nick_name", account.getNick());
			json.put("member_logo", account.getSign());
			// A null or empty reason falls back to the default apply-reason string.
			json.put("reason", TextUtils.isEmpty(reason) ? activity.getString(R.string.talk_default_apply_reason) : reason);

			EMContactManager.getInstance().addContact(user.getUsername(), json.toString());
			activity.runOnUiThread(new AddContactCompleteRunnable(this, user, dialog));
		}
		catch(Exception e)
		{
			activity.runOnUiThread(new ErrorToastTask(this, dialog, e));
		}

	}
}
