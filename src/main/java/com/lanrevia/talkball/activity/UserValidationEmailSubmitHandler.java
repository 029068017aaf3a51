/*
 * Handles the response to submitting a validation email. On success it toasts the server's
 * state_desc, or a default, then returns the email and bind flag as RESULT_OK through the
 * activity's own intent and finishes. On error it only toasts.
 */
package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

final class UserValidationEmailSubmitHandler extends BaseResponseHandler
{
	final UserValidationActivity activity;
	private final String email;

	UserValidationEmailSubmitHandler(final UserValidationActivity activity, final Context context, final String email)
	{
		super(context);
		this.activity = activity;
		this.email = email;
	}

	@Override
	public void handleSuccess(final String response)
	{
		showToast(JsonUtils.optString(response, "state_desc", activity.getString(R.string.user_validation_email_step_submit_succeed2)));
		activity.getIntent().putExtra("email", email);
		// mBind_email carries activity.bindEmail as it was last stored, for example by
		// UserValidationEmailCheckHandler.
		activity.getIntent().putExtra("mBind_email", activity.bindEmail);
		activity.setResult(Activity.RESULT_OK, activity.getIntent());
		activity.finish();
	}

	@Override
	public void handleError(final Header[] headers, final String response)
	{
		showToast(JsonUtils.optString(response, "state_desc", activity.getString(R.string.user_validation_email_step_submit_failed)));
	}
}
