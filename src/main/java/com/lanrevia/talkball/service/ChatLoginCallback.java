/*
 * Completes the chat server login for an account. On success it saves the account, updates the
 * chat nickname, broadcasts requests to reload friends and refresh the user list, and closes the
 * caller with RESULT_OK. On error it clears the email of the application's current account and
 * shows the message. Both paths dismiss the loading dialog first.
 */
package com.lanrevia.talkball.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.controls.LoadingDialog;

final class ChatLoginCallback implements EMCallBack {
	private final LoadingDialog loadingDialog;
	private final Account account;
	private final Context context;

	ChatLoginCallback(Context context, LoadingDialog loadingDialog
			,Account mAccount) {
		this.context = context;
		this.loadingDialog = loadingDialog;
		this.account = mAccount;
	}

	@Override
	public final void onError(int code, String message) {
		// 登陆失败，置空邮箱字段
		TalkBallApplication.getInstance().getAccount()
				.setEmail(null);
		UserService.dismissDialog(context, loadingDialog);
		// The toast is posted through runOnUiThread, so a non-Activity context gets no message.
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new ToastRunnable(this,message,context));
		}
	}

	@Override
	public final void onProgress(int progress, String status) {
	}

	@Override
	public final void onSuccess() {
		UserService.dismissDialog(context, loadingDialog);
		TalkBallApplication.getInstance().saveAccount(account);
		EMChatManager.getInstance().updateCurrentUserNick(
				account.getNick());
		context.sendBroadcast(new Intent(
				"get_friend_list_action"));
		// 更新主界面右侧用户列表
		context.sendBroadcast(new Intent(
				"ui_updata_right_user_action"));
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

}
