/*
 * Handles the followed-friends reply for FriendFocusFragment: it replaces friends with the parsed
 * user_list, refills and reattaches the adapter, and shows titleView only when nobody is followed.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.view.View;

import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注的球友返回: 填入列表, 有人时隐去"还没有关注"
 */
final class FriendFocusCallback extends ApiCallback {
	private final FriendFocusFragment fragment;

	FriendFocusCallback(FriendFocusFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// A failed result, or a fragment whose view has been destroyed, leaves the current list
		// untouched.
		if (!ApiClient.isSuccess(response) || fragment.getView() == null) {
			return;
		}
		JSONArray array = response.optJSONArray("user_list");
		fragment.friends.clear();
		// A missing user_list counts as empty, so the empty hint shows.
		for (int i = 0; array != null && i < array.length(); i++) {
			fragment.friends.add(User.parse(array.optJSONObject(i)));
		}
		fragment.adapter.clear();
		fragment.adapter.addAll(fragment.friends);
		fragment.listView.setAdapter(fragment.adapter);
		fragment.titleView.setVisibility(fragment.friends.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
