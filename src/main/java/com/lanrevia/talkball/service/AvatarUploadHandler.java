/*
 * Handles the server reply to an avatar upload. On success it closes the progress dialog,
 * broadcasts "ui_updata_right_user_action" carrying the new logo URL when one is returned, and
 * deletes the uploaded local file. On an error reply or a transport failure it closes the dialog
 * and shows the server's state_desc, falling back to a default message.
 */
package com.lanrevia.talkball.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.JsonUtils;

import java.io.File;

import org.apache.http.Header;

/**
 * 头像上传回调
 */
final class AvatarUploadHandler extends BaseResponseHandler {
	private final File file;
	private final LoadingDialog dialog;
	final AvatarPicker owner;

	AvatarUploadHandler(AvatarPicker owner, Context context, LoadingDialog dialog, File file) {
		super(context);
		this.owner = owner;
		this.dialog = dialog;
		this.file = file;
	}

	@Override
	public final void handleSuccess(String jsonData) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		String logoUrl = JsonUtils.optString(jsonData, "member_logo", (String) null);
		// 发广播更新右侧用户主页
		Intent intent = new Intent("ui_updata_right_user_action");
		// Without a member_logo in the reply, the broadcast is still sent, just without the extra.
		if (!TextUtils.isEmpty(logoUrl))
			intent.putExtra("member_logo", logoUrl);
		owner.activity.sendBroadcast(intent);
		// 删除本地因上传头像时生成的文件
		if (file != null && file.exists())
			file.delete();
	}

	@Override
	public final void handleError(Header[] headers, String jsonResponse) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		showToast(JsonUtils.optString(jsonResponse, "state_desc", (String) owner.activity.getText(R.string.response_failure_tip)));
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		// Transport failures reuse handleError, so the dialog is closed on this path too.
		handleError(headers, responseBody);
	}
}
