/*
 * Handles the reply to a verification-code request on the find-password screen: a returned token
 * is kept on the fragment, and the send button's countdown starts.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.text.TextUtils;

import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.service.CountdownHelper;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 找回密码的验证码已发: 记下这次验证的 token, 发送按钮开始倒计时
 */
final class SendCodeCallback extends ApiCallback {
	private final FindPasswordFragment fragment;

	SendCodeCallback(FindPasswordFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		String token = response.optString("token");
		// No token means the request failed, so the server's state_desc is shown and the countdown
		// is left as it was.
		if (TextUtils.isEmpty(token)) {
			ToastUtils.show(context, response.optString("state_desc"));
			return;
		}
		fragment.token = token;
		// The old timer is stopped first so two countdowns never drive the same button when the
		// code is sent again.
		if (fragment.timer != null) {
			fragment.timer.stop();
		}
		fragment.timer = new CountdownHelper(context.getResources(), fragment.sendVerifyView);
		fragment.timer.start();
	}
}
