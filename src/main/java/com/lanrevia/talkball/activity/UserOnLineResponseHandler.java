/*
 * Parses the user_list array of the online-users response into User objects through
 * UserDao.fromJson. The users are appended to the list given at construction, and the adapter's
 * contents are then replaced with that whole list.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.util.Log;

import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserOnLineResponseHandler extends BaseResponseHandler
{
	final UserOnLineActivity activity;

	/**
	 * List supplied by the caller. Parsed users are added to it, so any entries already in it stay
	 * and are shown along with the new ones.
	 */
	private final List<User> users;

	UserOnLineResponseHandler(final UserOnLineActivity userOnLineActivity, final Context context, final List<User> users)
	{
		super(context);
		this.activity = userOnLineActivity;
		this.users = users;
	}

	@Override
	public void handleSuccess(final String response)
	{
		final JSONArray jsonArray = JsonUtils.optJSONArray(response, "user_list", null);
		if(jsonArray != null)
		{
			for(int i = 0; i < jsonArray.length(); i++)
			{
				User user;
				try
				{
					final JSONObject jsonObject = jsonArray.getJSONObject(i);
					user = UserDao.getInstance(activity).fromJson(jsonObject);
				}
				catch(JSONException e)
				{
					e.printStackTrace();
					continue;
				}
				users.add(user);
			}
			activity.adapter.clear();
			activity.adapter.addAll(users);
		}
	}

	@Override
	public void handleError(final Header[] headers, final String response)
	{
		// Errors are only logged, and the adapter and list stay unchanged.
		Log.e("UserOnLineActivity", "onFailure--response:" + response);
	}
}
