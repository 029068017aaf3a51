/*
 * Handles the reply to a user information save, and both outcomes dismiss the loading dialog and
 * show a toast. Success marks a UserInformationActivity caller as changed. An error resets that
 * activity's adapter to the stored application account, so the screen drops the unsaved edits.
 */
package com.lanrevia.talkball.service;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.UserInformationActivity;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

final class UserInformationHandler extends BaseResponseHandler {
	private final Context context;
	private final LoadingDialog loadingDialog;

	UserInformationHandler(Context callerContext, Context context, LoadingDialog loadingDialog) {
		super(callerContext);
		this.context = context;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public final void handleSuccess(String responseString) {
		UserService.dismissDialog(context, loadingDialog);
		String text = (String) context.getText(R.string._save_complete);
		super.showToast(text);
		if (context instanceof UserInformationActivity) {
			((UserInformationActivity) context).markChanged(true);
		}
	}

	@Override
	public final void handleError(Header[] headers, String responseString) {
		UserService.dismissDialog(context, loadingDialog);
		String errorDesc = JsonUtils.optString(responseString, "state_desc",
				(String) context.getText(R.string._save_failure));
		super.showToast(errorDesc);
		if (context instanceof UserInformationActivity) {
			((UserInformationActivity) context).getAdapter().setAccount(
					TalkBallApplication.getInstance().getAccount());
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable error) {
		// Network failures skip the base handling and reuse handleError, so the display is
		// reverted the same way.
		handleError(headers, responseString);
	}
}
