/*
 * Fills AnchorsProjectFragment's room list from the server result and switches between the list
 * and emptyView. handleError and onFailure show emptyView without clearing rooms or the adapter.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.view.View;

import com.lanrevia.talkball.bean.ChatRoom;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

import java.util.List;

/**
 * 主播的节目列表: 有节目时列出, 没有时显示空提示
 */
final class AnchorsProjectCallback extends BaseResponseHandler {
	final AnchorsProjectFragment fragment;

	AnchorsProjectCallback(AnchorsProjectFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void handleSuccess(String response) {
		// getActivity() is null once the fragment is detached, and the fragment's fields are then
		// left alone.
		if (fragment.getActivity() == null) {
			return;
		}
		List<ChatRoom> result = ChatRoom.parseList(JsonUtils.optJSONArray(response, "result", null));
		fragment.rooms.clear();
		fragment.rooms.addAll(result);
		fragment.adapter.setData(fragment.rooms);
		fragment.listView.setAdapter(fragment.adapter);
		// The fragment handles row taps; the listener is set on each success along with the
		// adapter.
		fragment.listView.setOnItemClickListener(fragment);
		// After a success exactly one of listView and emptyView is visible.
		fragment.listView.setVisibility(result.isEmpty() ? View.GONE : View.VISIBLE);
		fragment.emptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void handleError(Header[] headers, String response) {
		fragment.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.emptyView.setVisibility(View.VISIBLE);
	}
}
