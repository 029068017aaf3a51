/*
 * Ends feedback submission. On success, it thanks the user with a short toast and closes the
 * screen. Otherwise it shows the server's msg in a short toast and leaves the screen open.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 意见反馈提交成功后致谢并关闭界面
 */
final class OpinionCallback extends ApiCallback {
	private final OpinionActivity activity;

	OpinionCallback(Context context, OpinionActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (ApiClient.isSuccess(response)) {
			ToastUtils.showToast(activity, activity.getString(R.string.feedback_thanks), Toast.LENGTH_SHORT);
			activity.finish();
		} else {
			ToastUtils.showToast(activity, response.optString("msg"), Toast.LENGTH_SHORT);
		}
	}
}
