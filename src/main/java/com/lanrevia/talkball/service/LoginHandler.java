/*
 * Handles the reply to a password login, and the loading dialog is dismissed on every outcome. A
 * parsed account is completed with the login name and password from the request and passed to
 * UserService.login2. Errors show the server's state_desc or a default tip.
 */
package com.lanrevia.talkball.service;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.JsonUtils;

import java.util.Map;

import org.apache.http.Header;

final class LoginHandler extends BaseResponseHandler {
	private final LoadingDialog loadingDialog;
	private final Map params;
	private final Context context;

	LoginHandler(Context callerContext, Context context, LoadingDialog loadingDialog, Map params) {
		super(callerContext);
		this.context = context;
		this.loadingDialog = loadingDialog;
		this.params = params;
	}

	@Override
	public final void handleSuccess(String responseString) {
		UserService.dismissDialog(context, loadingDialog);
		Account account = UserService.parseAccount(context, responseString);
		// A null account from parseAccount ends the flow here without calling login2.
		if (account != null) {
			account.setPassword((String) params
					.get("password"));
			// The login name and password come from the request params, under "account" and
			// "password".
			account.setLoginName((String) params.get("account"));
			UserService.login2(context,
					account);
		}
	}

	@Override
	public final void handleError(Header[] headers, String responseString) {
		UserService.dismissDialog(context, loadingDialog);
		String errorDesc = JsonUtils.optString(responseString, "state_desc",
				(String) context.getText(R.string._register_second_step_tips));
		super.showToast(errorDesc);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		// Base failure handling runs first, then the dialog is closed.
		super.onFailure(statusCode, headers, responseString, error);
		UserService.dismissDialog(context, loadingDialog);
	}

}
