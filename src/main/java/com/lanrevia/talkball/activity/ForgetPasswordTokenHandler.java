/*
 * Handles the request that sends a recovery code. onStart clears the activity's token. Success
 * stores the token from the reply and starts the resend countdown on the send button. An error
 * toasts the server's state_desc or a default text.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.CountdownHelper;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

final class ForgetPasswordTokenHandler extends BaseResponseHandler {

	final ForgetPasswordActivity activity;
	
	ForgetPasswordTokenHandler(ForgetPasswordActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public final void handleSuccess(String content) {
    	activity.token = JsonUtils.optString(content, "token", null);
		// The countdown helper is created on the first success and reused after that, so later
		// sends restart the same helper.
		if (activity.requestTask == null) {
			activity.requestTask = new CountdownHelper(activity.getResources(), activity.sendCodeButton);
		}
		activity.requestTask.start();
	}
	
	@Override
	public final void handleError(Header[] headers, String content) {
    	final String msg = JsonUtils.optString(content, "state_desc", activity.getString(R.string.send_authcode_failed));
    	showToast(msg);
	}
	
	@Override
	public final void onStart() {
		// The token is cleared as soon as the request starts, so a failed or token-less reply
		// leaves it null rather than stale.
		activity.token = null;
	}
}
