package com.lanrevia.talkball.activity;

import android.view.View;

import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 粉丝列表返回: 填入列表, 没有粉丝时显示空提示
 */
final class FansLoadCallback extends ApiCallback {
	private final FansActivity activity;

	FansLoadCallback(FansActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (!ApiClient.isSuccess(response)) {
			ToastUtils.show(activity, response.optString("msg"));
			return;
		}
		JSONArray array = response.optJSONArray("user_list");
		activity.users.clear();
		for (int i = 0; array != null && i < array.length(); i++) {
			activity.users.add(User.parse(array.optJSONObject(i)));
		}
		activity.adapter.clear();
		activity.adapter.addAll(activity.users);
		activity.listView.setAdapter(activity.adapter);
		activity.emptyTv.setVisibility(activity.users.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
