/*
 * Handles the quiz list for QuizsFragment: it replaces prizes with the parsed result, attaches the
 * adapter and shows either the list or emptyView.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.view.View;

import com.lanrevia.talkball.bean.Prizes;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 节目的竞猜: 列出来, 没有时显示空提示
 */
final class ChatRoomCallback extends ApiCallback {
	final QuizsFragment fragment;

	ChatRoomCallback(QuizsFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// A detached fragment or a failed result changes nothing.
		if (fragment.getActivity() == null || !ApiClient.isSuccess(response)) {
			return;
		}
		JSONArray list = response.optJSONArray("result");
		fragment.prizes.clear();
		for (int i = 0; list != null && i < list.length(); i++) {
			fragment.prizes.add(Prizes.parse(list.optJSONObject(i)));
		}
		// PrizeAdapter reads fragment.prizes directly, so reattaching it after the refill redraws
		// every row from the new list.
		fragment.listView.setAdapter(fragment.adapter);
		fragment.listView.setVisibility(fragment.prizes.isEmpty() ? View.GONE : View.VISIBLE);
		fragment.emptyView.setVisibility(fragment.prizes.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
