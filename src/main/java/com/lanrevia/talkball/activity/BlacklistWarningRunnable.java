/*
 * Posted to the UI thread by UserAddContactTask when the profile's user is already blacklisted,
 * and toasts that user's nickname followed by a fixed warning suffix.
 */
package com.lanrevia.talkball.activity;

import android.widget.Toast;

import com.lanrevia.talkball.utils.ToastUtils;

final class BlacklistWarningRunnable implements Runnable
{
	final UserAddContactTask task;

	BlacklistWarningRunnable(final UserAddContactTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		ToastUtils.showToast(task.activity, task.activity.user.getNick() + "已存在黑名单！", Toast.LENGTH_SHORT);
	}
}
