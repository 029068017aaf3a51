/*
 * Handles the request that sends a verification code. onStart records the given token as the
 * activity's mobile phone and clears bindToken. Success stores the returned token and starts the
 * send-code countdown, and an error toasts state_desc or a default.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.CountdownHelper;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

final class UserValidationTokenHandler extends BaseResponseHandler
{
	final UserValidationActivity activity;
	private final String token;

	UserValidationTokenHandler(final UserValidationActivity activity, final Context context, final String token)
	{
		super(context);
		this.activity = activity;
		this.token = token;
	}

	@Override
	public void handleSuccess(final String response)
	{
		activity.bindToken = JsonUtils.optString(response, "token", null);
		// The countdown helper is created only once, on the first success, and reused afterwards.
		if(activity.countdownTimer == null)
			activity.countdownTimer = new CountdownHelper(activity.getResources(), activity.sendCodeView);

		activity.countdownTimer.start();
	}

	@Override
	public void handleError(final Header[] headers, final String response)
	{
		showToast(JsonUtils.optString(response, "state_desc", activity.getString(R.string.user_registry_send_code_failed)));
	}

	@Override
	public void onStart()
	{
		activity.mobilePhone = token;
		// Clearing bindToken before the reply means a failed request leaves it null rather than a
		// token from an earlier request.
		activity.bindToken = null;
	}
}
