/*
 * Handles the verification-code request for RegisterFragment. A reply with no token shows
 * state_desc. Otherwise the token is kept in phoneNumber and a fresh countdown starts on
 * sendCodeView.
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
 * 注册的验证码已发: 这次验证的 token 记在 phoneNumber 里 (注册时作为 buildParams 的参数), 发送按钮开始倒计时
 */
final class PhoneVerifyCallback extends ApiCallback {
	private final RegisterFragment fragment;

	PhoneVerifyCallback(RegisterFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		String token = response.optString("token");
		if (TextUtils.isEmpty(token)) {
			ToastUtils.show(context, response.optString("state_desc"));
			return;
		}
		fragment.phoneNumber = token;
		// Any running countdown is stopped first, so two countdowns never drive sendCodeView at
		// once.
		if (fragment.registerTask != null) {
			fragment.registerTask.stop();
		}
		fragment.registerTask = new CountdownHelper(context.getResources(), fragment.sendCodeView);
		fragment.registerTask.start();
	}
}
