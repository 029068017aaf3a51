/*
 * Handles the reply to a profile save. On success it shows the server's state_desc, passes the
 * reply to UserService.parseAccount and closes the caller with RESULT_OK. On error it shows
 * state_desc or a default tip. Every outcome dismisses the loading dialog.
 */
package com.lanrevia.talkball.service;

import android.app.Activity;
import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.JsonUtils;

import java.net.SocketTimeoutException;

import org.apache.http.Header;

final class ProfileSaveHandler extends BaseResponseHandler {

	private final Context context;
	private final LoadingDialog loadingDialog;

	ProfileSaveHandler(Context callerContext, Context context, LoadingDialog loadingDialog) {
		super(callerContext);
		this.context = context;
		this.loadingDialog = loadingDialog;
	}

	@Override
	public final void handleSuccess(String responseString) {
		UserService.dismissDialog(context, loadingDialog);
		// The fallback text is used only when the reply lacks state_desc.
		String errorDesc = JsonUtils.optString(responseString, "state_desc",
				(String) context.getText(R.string._save_error));
		super.showToast(errorDesc);
		UserService.parseAccount(context,
				responseString);
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	@Override
	public final void handleError(Header[] headers, String responseString) {
		UserService.dismissDialog(context, loadingDialog);
		String errorDesc = JsonUtils.optString(responseString, "state_desc",
				(String) context.getText(R.string._login_error));
		super.showToast(errorDesc);
	}

    @Override
    public final void onFailure(int statusCode,
            Header[] headers,
            String responseString,
            Throwable error) {
        // A status of 0 with a SocketTimeoutException shows the host time-out tip in place of the
        // base failure handling; any other failure goes to the base class.
        if (statusCode == 0 && error instanceof SocketTimeoutException) {
            showToast((String) context.getText(R.string.tips_host_time_out));
        } else {
            super.onFailure(statusCode, headers, responseString, error);
        }
        UserService.dismissDialog(context, loadingDialog);
    }
}
