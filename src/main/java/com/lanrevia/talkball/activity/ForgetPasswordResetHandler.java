/*
 * Handles the reply to a password reset on the recovery screen. Both outcomes toast the server's
 * state_desc, each with its own fallback text, and only the success path also closes the screen.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

final class ForgetPasswordResetHandler extends BaseResponseHandler {

	final ForgetPasswordActivity activity;
	
	ForgetPasswordResetHandler(ForgetPasswordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void handleSuccess(String content) {
		// On success, the fallback is the update-failed string, which is shown only when the reply
		// has no state_desc.
		final String msg = JsonUtils.optString(content, "state_desc", activity.getString(R.string.update_password_failed));
		showToast(msg);
		activity.finish();
	}

	@Override
	public final void handleError(Header[] headers, String content) {
		final String msg = JsonUtils.optString(content, "state_desc", activity.getString(R.string.update_password_error));
		showToast(msg);
	}

}
