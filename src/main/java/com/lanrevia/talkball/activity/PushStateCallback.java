/*
 * On a successful reply, passes the server's push value to the settings screen. It records push as
 * enabled only when that value equals the activity's pushOnValue. A failed reply is ignored.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 服务器上的推送开关状态("push": 1开 0关), 显示在设置界面并记入本地
 */
final class PushStateCallback extends ApiCallback {
	private final MySettingActivity activity;

	PushStateCallback(Context context, MySettingActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (ApiClient.isSuccess(response)) {
			String push = response.optString("push");
			// The same string drives both the switch display and the stored flag, so the two
			// agree.
			activity.updatePushState(push);
			TalkBallApplication.getInstance().setPushEnabled(activity.pushOnValue.equals(push));
		}
	}
}
