/*
 * Handles the reply to a feedback submission, and every outcome first dismisses the loading dialog
 * if it is still showing. A success reply shows a thanks toast. An error reply shows a fixed
 * prompt asking the user to log in first. A transport failure closes the feedback screen and then
 * shows an error toast.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.service.BaseResponseHandler;

import org.apache.http.Header;

final class FeedbackResponseHandler extends BaseResponseHandler {

	final FeedbackActivity activity;
	
	private final LoadingDialog progressDialog;
	
	FeedbackResponseHandler(FeedbackActivity activity, Context context, LoadingDialog progressDialog) {
		super(context);
		this.activity = activity;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void handleSuccess(String content) {
		// Because of the null and isShowing checks, a handler built without a dialog, or one whose
		// dialog is already dismissed, simply skips the dismiss.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		showToast(activity.getString(R.string.feedback_thanks_hint));
	}

	@Override
	public final void handleError(Header[] headers, String content) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Every error reply gets this same login prompt; the reply body is not read.
		showToast("请先登录在提交您的意见！");
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Only the failure path closes the screen; the success and error paths leave it open.
		activity.finish();
		showToast(activity.getString(R.string.feedback_error_hint));
	}
}
