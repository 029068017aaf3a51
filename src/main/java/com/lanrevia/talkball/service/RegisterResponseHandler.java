/*
 * Handles the server reply to a registration POST sent by UserService.register. Every outcome
 * first closes the loading dialog through UserService.dismissProgressDialog, which posts the close
 * to the UI thread. On success, the submitted password is stored on the application's account, and
 * the returned token goes to the activity's next registration screen. On an error reply or a
 * transport failure, a toast shows the server's state_desc, or a default message when that field
 * is absent.
 */
package com.lanrevia.talkball.service;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.RegisterActivity;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.JsonUtils;

import java.util.Map;

import org.apache.http.Header;

/**
 * 注册反馈
 */
final class RegisterResponseHandler extends BaseResponseHandler {
	/**
	 * This is the same map that was given to UserService.register; only its password entry is read
	 * here.
	 */
	private final Map params;
	private final RegisterActivity activity;
	private final LoadingDialog progressDialog;
	
	RegisterResponseHandler(final Context context, final RegisterActivity activity, final LoadingDialog progressDialog, final Map params) {
		super(context);
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.params = params;
	}

	@Override
	public void handleSuccess(String response) {
		UserService.dismissProgressDialog(this.activity, this.progressDialog);
		
		TalkBallApplication application = TalkBallApplication.getInstance();
		
		application.getAccount().setPassword((String) this.params.get("password"));
		// A reply with no token key passes null on to the activity.
		this.activity.openNikeRegister(JsonUtils.optString(response, "token", (String) null));
	}

	@Override
	public void handleError(Header[] headers, String response) {
		//关闭对话框
		UserService.dismissProgressDialog(this.activity, this.progressDialog);

		//注册失败
		showToast(JsonUtils.optString(response, "state_desc", (String) this.activity.getText(R.string.register_failure)));
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Transport failures reuse the error path, so the dialog is closed and a toast is shown in
		// both cases.
		this.handleError(headers, responseString);
	}
}
