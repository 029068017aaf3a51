/*
 * Handles replies in the find-password flow. While the fragment is attached, the server's msg is
 * toasted. On success, a reply with a token opens ResetPasswordActivity for result 50; any other
 * success finishes the hosting activity.
 */
package com.lanrevia.talkball.fragment;

import android.content.Intent;

import com.lanrevia.talkball.activity.ResetPasswordActivity;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 找回密码各步的结果: 验证码校验通过(返回 token)时去设新密码 (请求码 50), 发出重置邮件或设好新密码时提示并结束
 */
final class ValidateCallback extends ApiCallback {
	private final FindPasswordFragment fragment;

	ValidateCallback(FindPasswordFragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// The reply may arrive after the fragment is detached, and with no activity there is
		// nothing to toast, start or finish.
		if (fragment.getActivity() == null) {
			return;
		}
		ToastUtils.show(fragment.getActivity(), response.optString("msg"));
		if (!ApiClient.isSuccess(response)) {
			return;
		}
		if (response.has("token")) {
			fragment.startActivityForResult(new Intent(fragment.getActivity(), ResetPasswordActivity.class), 50);
		} else {
			fragment.getActivity().finish();
		}
	}
}
