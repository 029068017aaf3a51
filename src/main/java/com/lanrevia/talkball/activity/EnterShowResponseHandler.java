package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 进入节目房间: 成功后菜单的"在线的人"显示房间里的人数, 失败时提示原因
 */
final class EnterShowResponseHandler extends ApiCallback {
	final ChatRoomDetailActivity activity;

	EnterShowResponseHandler(ChatRoomDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (ApiClient.isSuccess(response)) {
			activity.optionOne.setText(activity.getString(R.string.room_member_count, response.optInt("count")));
		} else {
			ToastUtils.show(activity, response.optString("msg"));
		}
	}
}
