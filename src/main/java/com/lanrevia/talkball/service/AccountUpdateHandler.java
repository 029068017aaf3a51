/*
 * Handles the server reply to an account change request. Every outcome first dismisses the loading
 * dialog and then shows a toast. On success the new password is copied from the request parameters
 * into the application's stored account, which is saved again before the calling Activity is
 * closed. Network failures go through handleError, so the user sees the same failure message
 * either way.
 */
package com.lanrevia.talkball.service;

import android.app.Activity;
import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.controls.LoadingDialog;

import java.util.Map;

import org.apache.http.Header;

final class AccountUpdateHandler extends BaseResponseHandler {
	private final Context context;
	private final LoadingDialog loadingDialog;
	private final Map params;
	private final String[] keys;

	AccountUpdateHandler(Context callerContext, Context context, LoadingDialog loadingDialog, Map params, String[] keys) {
		super(callerContext);
		this.context = context;
		this.loadingDialog = loadingDialog;
		this.params = params;
		this.keys = keys;
	}

	@Override
	public final void handleSuccess(String responseString) {
		UserService.dismissDialog(context, loadingDialog);
		String text = (String) context.getText(R.string.modify_success);
		super.showToast(text);
		Account account = TalkBallApplication
				.getInstance().getAccount();
		// The password is read from params under keys[1], so keys needs at least two entries and
		// the map must hold that key.
		account.setPassword((String) params.get(keys[1]));
		TalkBallApplication.getInstance().saveAccount(
				account);
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	@Override
	public final void handleError(Header[] headers, String responseString) {
		UserService.dismissDialog(context, loadingDialog);
		String text = (String) context.getText(R.string._save_account_failure);
		super.showToast(text);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		handleError(headers, responseString);
	}
}
