/*
 * Turns the server's friend list reply into User objects and stores them as the application's
 * users. It then starts UserService's background task and broadcasts three UI refresh actions.
 * Errors are ignored.
 */
package com.lanrevia.talkball.service;

import android.content.Context;
import android.content.Intent;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendListHandler extends BaseResponseHandler{
	private final Context context;

	FriendListHandler(Context callerContext, Context context) {
		super(callerContext);
		this.context = context;
	}

	@Override
	public final void handleSuccess(String responseString) {
		List<User> friends = new ArrayList<User>();
		// A missing or non-array "friend_list" leaves the list empty, and that empty list still
		// replaces the stored users.
		JSONArray array = JsonUtils.optJSONArray(responseString,
				"friend_list", (JSONArray) null);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject userJson;
				try {
					userJson = array.getJSONObject(i);
				} catch (JSONException e) {
					e.printStackTrace();
					continue;
				}
				friends.add(UserDao
						.getInstance(context).fromJson(userJson));
			}
		}
		TalkBallApplication.getInstance().saveUsers(
				friends);
		UserService.startBackgroundTask();

		context.sendBroadcast(new Intent(
				"ui_updata_right_msg_action"));
		context.sendBroadcast(new Intent(
				"ui_updata_main_action"));
		context.sendBroadcast(new Intent(
				"ui_contact_list_action"));
	}

	@Override
	public final void handleError(Header[] headers, String responseString) {

	}
}
