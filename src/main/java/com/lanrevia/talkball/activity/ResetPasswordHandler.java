package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

/**
 * Handles the reply to setting a new password. Success returns RESULT_OK to the screen that
 * started this step and closes it. An error re-enables the submit button and toasts the server's
 * state_desc or a default text.
 */
final class ResetPasswordHandler extends BaseResponseHandler {
	
	final ForgetPasswordNextActivity activity;
	
	private final View button;
	
	ResetPasswordHandler(ForgetPasswordNextActivity activity, Context context, View button) {
		super(context);
		this.activity = activity;
		this.button = button;
	}
	
	@Override
	public final void handleSuccess(String content) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
	
	@Override
	public final void handleError(Header[] headers, String content) {
		// The button is re-enabled only on error, so the user can try again; on success the screen
		// closes instead.
		button.setEnabled(true);
		final String msg = JsonUtils.optString(content, "state_desc", activity.getString(R.string.update_password_error));
		showToast(msg);
	}
}
