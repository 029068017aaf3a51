/*
 * Handles the reply to an OAuth login. A parsed account goes to UserService.login2, and the error
 * code "-99" sends the user to RegisterActivity with the OAuth data so an account can be created.
 * Every outcome dismisses the loading dialog, and errors also toast state_desc or a default tip.
 */
package com.lanrevia.talkball.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.RegisterActivity;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.JsonUtils;

import java.util.ArrayList;

import org.apache.http.Header;

final class OauthRegisterHandler extends BaseResponseHandler {
	private final Context context;
	private final LoadingDialog loadingDialog;
	private final ArrayList oauthList;

	OauthRegisterHandler(Context callerContext, Context context,
			LoadingDialog loadingDialog, ArrayList oauthList) {
		super(callerContext);
		this.context = context;
		this.loadingDialog = loadingDialog;
		this.oauthList = oauthList;
	}

	@Override
	public final void handleSuccess(String responseString) {
		UserService.dismissDialog(context, loadingDialog);
		Account account = UserService.parseAccount(context, responseString);
		if (account != null) {
			UserService.login2(context, account);
		}
	}

	@Override
	public final void handleError(Header[] headers, String responseString) {
		String errorCode = JsonUtils.optString(responseString, "state_code",
				(String) null);
		// On "-99" the registration screen opens and the caller finishes, but the code below still
		// runs, so the toast is shown as well.
		if ("-99".equals(errorCode)) {
			Intent registerIntent = new Intent(context, RegisterActivity.class);
			// The raw list is passed as a string ArrayList extra, so it must contain only strings.
			registerIntent.putStringArrayListExtra(
					"mOauthList", oauthList);
			context.startActivity(registerIntent);
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}
		UserService.dismissDialog(context, loadingDialog);
		String errorDesc = JsonUtils.optString(responseString, "state_desc",
				(String) context.getText(R.string._register_second_step_tips));
		super.showToast(errorDesc);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		super.onFailure(statusCode, headers, responseString, error);
		UserService.dismissDialog(context, loadingDialog);
	}
}
