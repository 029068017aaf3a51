/*
 * Replaces QuizsFragment's pickerData with the server's list of pickable score values; a failed
 * reply keeps the previous values.
 */
package com.lanrevia.talkball.fragment;

import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 比分选择器可选的数
 */
final class PrizeListCallback extends ApiCallback {
	final QuizsFragment fragment;

	PrizeListCallback(QuizsFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (!ApiClient.isSuccess(response)) {
			return;
		}
		JSONArray list = response.optJSONArray("result");
		fragment.pickerData.clear();
		for (int i = 0; list != null && i < list.length(); i++) {
			fragment.pickerData.add(list.optString(i));
		}
	}
}
