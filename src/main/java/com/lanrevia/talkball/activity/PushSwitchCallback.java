/*
 * Confirms a push switch change. The requested value is applied, both to the switch and to the
 * app's push flag, only after the server accepts it. On rejection, the server's msg is shown and
 * the switch keeps whatever updatePushState last set.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.widget.Toast;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 推送开关设置成功后更新开关和本地的推送状态
 */
final class PushSwitchCallback extends ApiCallback {
	private final MySettingActivity activity;
	private final String value;

	PushSwitchCallback(Context context, MySettingActivity activity, String value) {
		super(context);
		this.activity = activity;
		this.value = value;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (ApiClient.isSuccess(response)) {
			// The value comes from the constructor, not from the reply, so it must be the value
			// that was sent.
			activity.updatePushState(value);
			TalkBallApplication.getInstance().setPushEnabled(activity.pushOnValue.equals(value));
		} else {
			ToastUtils.showToast(activity, response.optString("msg"), Toast.LENGTH_SHORT);
		}
	}
}
