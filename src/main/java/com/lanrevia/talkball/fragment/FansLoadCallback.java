/*
 * Handles a member's album reply for UserPhotoFragment: it replaces photos with the parsed result,
 * hands them to photoAdapter, attaches it to photoList and shows titleView only when there are no
 * photos.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.view.View;

import com.lanrevia.talkball.bean.Photo;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员相册: 载入的照片显示在照片格里, 没有照片时显示空提示
 */
final class FansLoadCallback extends ApiCallback {
	final UserPhotoFragment fragment;

	FansLoadCallback(UserPhotoFragment fragment, Context context) {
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
		fragment.photos.clear();
		// A missing result array leaves photos empty, so the hint shows.
		for (int i = 0; list != null && i < list.length(); i++) {
			fragment.photos.add(Photo.parse(list.optJSONObject(i)));
		}
		fragment.photoAdapter.setData(fragment.photos);
		fragment.photoList.setAdapter(fragment.photoAdapter);
		fragment.titleView.setVisibility(fragment.photos.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
