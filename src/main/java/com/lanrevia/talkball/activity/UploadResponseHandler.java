/*
 * Handles the reply to uploading a video post. Any reply shows the server's msg text. A successful
 * reply also closes the publish screen. When the request finishes, the upload progress dialog is
 * dismissed.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 视频帖上传的回复: 关闭上传进度框, 提示结果, 成功后关闭发布界面
 */
final class UploadResponseHandler extends ApiCallback {
	final PublishWeiboActivity activity;
	private final LoadingDialog progressDialog;

	UploadResponseHandler(PublishWeiboActivity activity, Context context, LoadingDialog progressDialog) {
		super(context);
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		ToastUtils.show(activity, response.optString("msg"));
		if (ApiClient.isSuccess(response)) {
			activity.finish();
		}
	}

	@Override
	public void onFinish() {
		// The isShowing check skips dismiss when the dialog has already closed.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
