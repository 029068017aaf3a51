/*
 * Handles the reply to the group member request made while inviting friends. A failed reply only
 * shows the server's msg and stops. A successful one sets up the activity's views and then loads
 * the friend list.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 邀请入群时, 群成员取到后再显示好友列表供选择
 */
final class GroupMemberResponseHandler extends ApiCallback {
	final SelectFriendActivity activity;

	GroupMemberResponseHandler(SelectFriendActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (!ApiClient.isSuccess(response)) {
			ToastUtils.show(activity, response.optString("msg"));
			return;
		}
		// initViews runs before loadFriends, and the friend list is only loaded once the member
		// reply has succeeded.
		activity.initViews();
		activity.loadFriends();
	}
}
