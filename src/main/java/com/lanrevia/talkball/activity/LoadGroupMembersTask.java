/*
 * Fetches a group from the chat server in the background, stores it locally through
 * createOrUpdateLocalGroup, and hands its member usernames to UserOnLineActivity.loadUserDetails
 * on the UI thread.
 */
package com.lanrevia.talkball.activity;

import android.os.AsyncTask;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

final class LoadGroupMembersTask extends AsyncTask
{
	final UserOnLineActivity activity;

	LoadGroupMembersTask(final UserOnLineActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Reads the group id from the first argument. On an EaseMobException the error is printed and
	 * null is returned, so loadUserDetails receives null.
	 */
	private static List<String> loadGroupMembers(final String... params)
	{
		List<String> members = null;
		try
		{
			final EMGroup group = EMGroupManager.getInstance().getGroupFromServer(params[0]);
			EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
			members = group.getMembers();
		}
		catch(EaseMobException e)
		{
			e.printStackTrace();
		}
		return members;
	}

	@Override
	protected Object doInBackground(final Object... params)
	{
		return loadGroupMembers((String[]) params);
	}

	@Override
	protected void onPostExecute(final Object result)
	{
		final List<String> members = (List<String>) result;
		activity.loadUserDetails(members);
	}
}
