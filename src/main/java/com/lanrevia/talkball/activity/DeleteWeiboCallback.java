package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 删除选中的视频: 后台删除成功后从列表里去掉它们
 */
final class DeleteWeiboCallback extends ApiCallback {
	final MyVideoListActivity activity;

	DeleteWeiboCallback(MyVideoListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (ApiClient.isSuccess(response)) {
			activity.removeSelectedItems();
		}
		ToastUtils.show(activity, response.optString("msg"));
	}
}
