/*
 * Sends a contact request to a user picked in UserOnLineActivity from a background thread, after
 * checking the current account's server-side blacklist. A failed blacklist fetch, or any exception
 * while building or sending the request, posts UserOnLineAddContactFailureRunnable with the dialog
 * and error. A blacklisted target posts UserOnLineBlacklistWarningRunnable. A sent request posts
 * UserOnLineAddContactSuccessRunnable, which closes the dialog.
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

final class UserOnLineAddContactTask implements Runnable
{
	final UserOnLineActivity activity;
	private final User user;
	private final LoadingDialog dialog;
	private final String reason;

	UserOnLineAddContactTask(final UserOnLineActivity activity, final User user, final LoadingDialog dialog, final String reason)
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
			activity.runOnUiThread(new UserOnLineAddContactFailureRunnable(this, dialog, e));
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

			activity.runOnUiThread(new UserOnLineBlacklistWarningRunnable(this, user));
			return;
		}

		try
		{
			final Account account = TalkBallApplication.getInstance().getAccount();
			// The request message is a JSON string with the sender's nickname, the account sign
			// under member_logo, and the reason.
			final JSONObject json = new JSONObject();
			json.put("nick_name", account.getNick());
			json.put("member_logo", account.getSign());
			// A null or empty reason falls back to the default apply-reason string.
			json.put("reason", TextUtils.isEmpty(reason) ? activity.getString(R.string.talk_default_apply_reason) : reason);

			EMContactManager.getInstance().addContact(user.getUsername(), json.toString());
			activity.runOnUiThread(new UserOnLineAddContactSuccessRunnable(this, user, dialog));
		}
		catch(Exception e)
		{
			activity.runOnUiThread(new UserOnLineAddContactFailureRunnable(this, dialog, e));
		}

	}
}
