package com.lanrevia.talkball.activity;

import android.content.Context;
import android.view.View;

import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注列表返回: 填入列表, 没有关注时显示空提示
 */
final class FocusListCallback extends ApiCallback {
	private final UserFocusActivity activity;

	FocusListCallback(UserFocusActivity activity, Context context) {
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
		activity.userList.clear();
		for (int i = 0; array != null && i < array.length(); i++) {
			activity.userList.add(User.parse(array.optJSONObject(i)));
		}
		activity.adapter.clear();
		activity.adapter.addAll(activity.userList);
		activity.listView.setAdapter(activity.adapter);
		activity.emptyView.setVisibility(activity.userList.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
