/*
 * Posted to the UI thread by UserAddContactTask when sending the contact request throws, and shows
 * a short apply-failed toast on the task's activity.
 */
package com.lanrevia.talkball.activity;

import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ToastUtils;

final class AddContactFailureRunnable implements Runnable
{
	final UserAddContactTask task;

	AddContactFailureRunnable(final UserAddContactTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		ToastUtils.showToast(task.activity, task.activity.getString(R.string.talk_contact_apply_failed), Toast.LENGTH_SHORT);
	}
}
