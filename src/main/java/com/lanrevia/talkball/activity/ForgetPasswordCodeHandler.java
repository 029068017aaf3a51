/*
 * Handles the reply to submitting a verification code in password recovery. Success opens the next
 * step screen with the token stored on the activity and asks for a result under request code 1. An
 * error shows the server's state_desc, or a default failure text when that field is missing.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.content.Intent;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

final class ForgetPasswordCodeHandler extends BaseResponseHandler {

	final ForgetPasswordActivity activity;
	
	ForgetPasswordCodeHandler(ForgetPasswordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public final void handleSuccess(String content) {
		Intent intent = new Intent(getContext(), ForgetPasswordNextActivity.class);
		// activity.token is set by ForgetPasswordTokenHandler when a code is sent, and cleared
		// when a new send starts. It can therefore be null here if that reply carried no token.
		intent.putExtra("token", activity.token);
		activity.startActivityForResult(intent, 1);
	}
	
	@Override
	public final void handleError(Header[] headers, String content) {
		final String msg = JsonUtils.optString(content, "state_desc", activity.getString(R.string.reset_authcode_failed));
		showToast(msg);
	}
}
