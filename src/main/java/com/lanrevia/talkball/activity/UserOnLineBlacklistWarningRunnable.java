/*
 * Posted to the UI thread by UserOnLineAddContactTask when the target is already blacklisted, and
 * toasts the target's nickname followed by a fixed warning suffix.
 */
package com.lanrevia.talkball.activity;

import android.widget.Toast;

import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.ToastUtils;

final class UserOnLineBlacklistWarningRunnable implements Runnable
{
	final UserOnLineAddContactTask task;
	private final User user;

	UserOnLineBlacklistWarningRunnable(final UserOnLineAddContactTask task, final User user)
	{
		this.task = task;
		this.user = user;
	}

	@Override
	public void run()
	{
		ToastUtils.showToast(task.activity, user.getNick() + "已存在黑名单！", Toast.LENGTH_SHORT);
	}
}
