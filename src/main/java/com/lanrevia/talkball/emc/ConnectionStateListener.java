/*
 * Reacts when the chat connection drops. If the error text contains "conflict", it logs the
 * account out, brings the main screen forward, sends two UI broadcasts and shows a toast saying
 * the account logged in on another device. Otherwise a toast says whether the device is offline or
 * only the chat server cannot be reached. All other connection callbacks do nothing. Every action
 * uses the manager's context.
 */
package com.lanrevia.talkball.emc;

import android.content.Intent;
import android.widget.Toast;

import com.easemob.chat.ConnectionListener;
import com.easemob.util.NetUtils;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.MainFragmentActivity;
import com.lanrevia.talkball.utils.ToastUtils;

/** 当前用户底层链接状态监听。 */
final class ConnectionStateListener implements ConnectionListener {

	/**
	 * Only the manager's context is used, to start activities, send broadcasts and show toasts.
	 */
	final EaseMobManager manager;

	ConnectionStateListener(EaseMobManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onConnected() {
	}

	@Override
	public final void onDisConnected(String errorString) {
		// 与服务器断开了连接
		if (errorString != null && errorString.contains("conflict")) {
			// 将账号退出，并提示
			TalkBallApplication talkBall = TalkBallApplication.getInstance();
			// Logging out happens before the main screen and the broadcasts, so the screens that
			// react already see the logged-out state.
			talkBall.logout(true);
			// 跳转到主界面，并提示
			Intent intent = new Intent(manager.context, MainFragmentActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);// 已存在则移到前台
			manager.context.startActivity(intent);
			manager.context.sendBroadcast(new Intent("ui_updata_right_user_action"));
			manager.context.sendBroadcast(new Intent("ui_updata_right_msg_action"));
			ToastUtils.showToast(manager.context, "帐号在其他设备登陆!", Toast.LENGTH_SHORT);
		} else {
			// If the network is up, the disconnect is shown as the chat server being unreachable.
			// If it is down, the device is shown as offline.
			if (NetUtils.hasNetwork(manager.context)) {
				//连接不到聊天服务器
				ToastUtils.showToast(manager.context, "连接不到聊天服务器!", Toast.LENGTH_SHORT);
			} else {
				//当前网络不可用，请检查网络设置
				ToastUtils.showToast(manager.context, "当前网络不可用，请检查网络设置!", Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public final void onConnecting(String reason) {
	}

	@Override
	public final void onReConnected() {
	}

	@Override
	public final void onReConnecting() {
	}
}
