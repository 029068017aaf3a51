/*
 * Fills the review-history list from the server reply. The activity's chat room list is replaced
 * with the parsed result array, the adapter is rebound, and the screen switches between the list
 * and the empty view. A failed reply leaves the screen unchanged.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.view.View;

import com.lanrevia.talkball.bean.ChatRoom;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 回顾历史: 列出看过的节目, 没有时显示空提示
 */
final class ShowListResponseHandler extends ApiCallback {
	final ReviewHistoryActiviy activity;

	ShowListResponseHandler(ReviewHistoryActiviy activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (!ApiClient.isSuccess(response)) {
			return;
		}
		activity.chatRooms.clear();
		activity.chatRooms.addAll(ChatRoom.parseList(response.optJSONArray("result")));
		// ChatRoomAdapter.setData copies the list, so any later change to chatRooms needs another
		// setData call before it shows.
		activity.adapter.setData(activity.chatRooms);
		activity.listView.setAdapter(activity.adapter);
		// With an empty result the list is GONE and the empty view is visible; otherwise it is the
		// reverse.
		boolean empty = activity.chatRooms.isEmpty();
		activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
