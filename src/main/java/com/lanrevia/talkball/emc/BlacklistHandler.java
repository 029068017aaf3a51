/*
 * Handles the server reply to a blacklist request for one group id. On success it deletes that id
 * from the local UserDao store and broadcasts "ui_contact_list_action" so contact lists can
 * refresh. Every outcome dismisses the loading dialog if it is showing and ends with a toast.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;
import android.content.Intent;

import org.apache.http.Header;

import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

final class BlacklistHandler extends BaseResponseHandler {
	/**
	 * Supplies the activity used as the context for UserDao and for the broadcast.
	 */
	final ChatManager owner;

	private final String groupId;
	private final LoadingDialog dialog;
	
	BlacklistHandler(ChatManager owner, Context context, String groupId, LoadingDialog dialog) {
		super(context);
		
		this.owner = owner;
		
		this.groupId = groupId;
		this.dialog = dialog;
	}

	@Override
	public void handleSuccess(String resJsonString) {
		UserDao.getInstance(owner.activity).deleteUser(groupId);
		owner.activity.sendBroadcast(new Intent("ui_contact_list_action"));
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The server's "state_desc" is preferred, and the built-in success text is used only when
		// that field is absent.
		showToast(JsonUtils.optString(resJsonString, "state_desc", "拉黑成功 !"));
	}

	@Override
	public void handleError(Header[] headers, String resJsonString) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		showToast(JsonUtils.optString(resJsonString, "state_desc", "拉黑失败 !"));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String resJsonString, Throwable e) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Unlike handleError, the response body is not read here, so the fixed failure text is
		// always shown.
		showToast("拉黑失败 !");
	}
}
