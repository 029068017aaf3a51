/*
 * Runs a third-party login. authorize either reuses a still-valid stored platform session or
 * starts SSO authorization and a user fetch. Every outcome is sent as a Message through UIHandler
 * to handleMessage, where arg1 holds the outcome (1 success, 2 failure, 3 cancel) and arg2 the
 * platform action. handleMessage closes the progress dialog, then either passes the platform name
 * and stored profile fields to UserService.loginByOAuth or shows a failure or cancel toast.
 */
package com.lanrevia.talkball.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.wechat.friends.Wechat;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 第三方平台授权回调处理
 */
public final class ShareLoginCallback implements Handler.Callback, PlatformActionListener {
	private Context context;
	/**
	 * Shown for every platform except WeChat and cleared in handleMessage, so a repeated authorize
	 * replaces it.
	 */
	private LoadingDialog loadingDialog;

	public ShareLoginCallback(Context context) {
		this.context = context;
	}

	public final void authorize(Platform plat) {
		if (plat != null) {
			if (!Wechat.NAME.equals(plat.getName())) {
				loadingDialog = new LoadingDialog(context);
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
				loadingDialog.setMessage((String) context.getText(R.string.authorizing));
			}
			// A valid session with a non-empty stored user id skips authorization and goes
			// straight to the success branch.
			if (plat.isValid()) {
				String userId = plat.getDb().getUserId();
				// 有效，且用户信息不为空，使用Token直接登录
				if (!TextUtils.isEmpty(userId)) {
					Message msg = new Message();
					msg.arg1 = 1;
					msg.arg2 = -1;// -1表示利用本地信息直接作相应处理，而不是回调的行为
					msg.obj = plat;
					UIHandler.sendMessage(msg, this);
					return;
				}
			}
			// 否则，手动授权
			plat.SSOSetting(true);
			// The listener is set before showUser, so onComplete, onError and onCancel report back
			// here.
			plat.setPlatformActionListener(this);
			plat.showUser(null);
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// The dialog is closed first, whatever the outcome.
		if (loadingDialog != null) {
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
			loadingDialog = null;
		}
		switch (msg.arg1) {
		case 1: {// 成功
			Platform platform = (Platform) msg.obj;
			if (platform != null) {
				UserService.loginByOAuth(context, platform.getName(), getPrivacy(platform));
			}
		}
			break;
		case 2:// 失败
			ToastUtils.showToast(context, context.getText(R.string.authorize_fail), 0);
			break;
		case 3:// 取消
			ToastUtils.showToast(context, context.getText(R.string.authorize_cancel), 0);
			break;
		}
		return false;
	}

	@Override
	public final void onCancel(Platform platform, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public final void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		Message message = new Message();
		message.arg1 = 1;
		message.arg2 = action;
		message.obj = platform;
		UIHandler.sendMessage(message, this);
	}

	@Override
	public final void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * The list order is user id, icon, token, gender, name; a consumer reading by index depends on
	 * this order.
	 */
	private ArrayList<String> getPrivacy(Platform plat) {
		ArrayList<String> list = new ArrayList<String>();
		PlatformDb db = plat.getDb();
		list.add(db.getUserId());
		list.add(db.getUserIcon());
		list.add(db.getToken());
		list.add(db.getUserGender());
		list.add(db.getUserName());
		return list;
	}
}
