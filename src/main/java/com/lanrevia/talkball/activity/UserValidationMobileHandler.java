/*
 * Handles the response to submitting the mobile verification. On success it toasts state_desc, or
 * a default, returns mobile_phone as RESULT_OK through the activity's own intent and finishes. On
 * error it only toasts.
 */
package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

final class UserValidationMobileHandler extends BaseResponseHandler
{
	final UserValidationActivity activity;

	UserValidationMobileHandler(final UserValidationActivity activity, final Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(final String response)
	{
		showToast(JsonUtils.optString(response, "state_desc", activity.getString(R.string.user_validation_mobile_step_submit_succeed2)));

		// mobilePhone is the value UserValidationTokenHandler.onStart stores when a code is
		// requested.
		activity.getIntent().putExtra("mobile_phone", activity.mobilePhone);
		activity.setResult(Activity.RESULT_OK, activity.getIntent());
		activity.finish();
	}

	@Override
	public void handleError(final Header[] headers, final String response)
	{
		showToast(JsonUtils.optString(response, "state_desc", activity.getString(R.string.user_validation_mobile_step_submit_failed)));
	}
}
