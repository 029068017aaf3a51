/*
 * Handles the email-binding status response for UserValidationActivity. Every outcome re-enables
 * the action button. On success it reads bind_email and email from the email object, and when
 * bind_email is "1" it hides the skip view and shows the completed email step.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class UserValidationEmailCheckHandler extends BaseResponseHandler
{
	final UserValidationActivity activity;

	UserValidationEmailCheckHandler(final UserValidationActivity activity, final Context context)
	{
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleSuccess(String response)
	{
		activity.actionButton.setEnabled(true);
		final JSONObject emailJson = JsonUtils.optJSONObject(response, "email", null);
		if(emailJson != null)
		{
			// Missing keys make bind_email default to "0" and leave email at the activity's
			// current value.
			activity.bindEmail = JsonUtils.optStringFromObject(emailJson, "bind_email", "0");
			activity.email = JsonUtils.optStringFromObject(emailJson, "email", activity.email);
			if("1".equals(activity.bindEmail))
			{
				activity.skipView.setVisibility(View.GONE);
				activity.updateStepInfo(activity.getString(R.string.user_validation_email_step_title), activity.email, activity.getString(R.string.user_validation_email_step_complete_message), activity.getString(R.string.user_validation_yet_complete));
			}
		}
	}

	@Override
	public void handleError(Header[] headers, String response)
	{
		activity.actionButton.setEnabled(true);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String response, Throwable exception)
	{
		// A network failure is handled like a server error, so the only effect is re-enabling the
		// button.
		this.handleError(headers, response);
	}
}
