/*
 * On a successful reply, rebuilds the activity's members list from the result array using
 * User.parse. It then redraws the member grid and sets the count label to the new list size. A
 * failed reply changes nothing.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 节目房间里的人: 列出来, 并显示人数
 */
final class OnlineMemberCallback extends ApiCallback {
	final OnlineMemberActivity activity;

	OnlineMemberCallback(OnlineMemberActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (!ApiClient.isSuccess(response)) {
			return;
		}
		JSONArray list = response.optJSONArray("result");
		activity.members.clear();
		// A missing result array leaves the list empty, and the count shows 0.
		for (int i = 0; list != null && i < list.length(); i++) {
			activity.members.add(User.parse(list.optJSONObject(i)));
		}
		activity.memberAdapter.notifyDataSetChanged();
		// The count is the parsed list size. For example, three entries in result give
		// room_member_count formatted with 3.
		activity.countView.setText(activity.getString(R.string.room_member_count, activity.members.size()));
	}
}
