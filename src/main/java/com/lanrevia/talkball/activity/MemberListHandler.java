/*
 * Replaces the shared members list with the users in the user_list array of a successful reply,
 * each filled by UserDao.fillFromJson, then redraws the grid. A failed reply only shows the
 * server's msg and keeps the old members.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 群成员列表(user_list 为成员数组)填入成员表格
 */
final class MemberListHandler extends ApiCallback {
	final ChatDetailActivity activity;

	MemberListHandler(ChatDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (!ApiClient.isSuccess(response)) {
			ToastUtils.show(activity, response.optString("msg"));
			return;
		}
		JSONArray array = response.optJSONArray("user_list");
		// The list is cleared before user_list is checked for null, so a successful reply without
		// user_list empties the grid.
		activity.members.clear();
		for (int i = 0; array != null && i < array.length(); i++) {
			User user = new User();
			UserDao.fillFromJson(user, array.optJSONObject(i));
			activity.members.add(user);
		}
		activity.adapter.notifyDataSetChanged();
	}
}
