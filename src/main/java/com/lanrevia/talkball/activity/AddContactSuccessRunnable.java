/*
 * Posted to the UI thread by UserAddContactTask after the contact request is sent without an
 * exception, and shows a short apply-succeeded toast.
 */
package com.lanrevia.talkball.activity;

import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ToastUtils;

final class AddContactSuccessRunnable implements Runnable
{
	final UserAddContactTask task;

	AddContactSuccessRunnable(final UserAddContactTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		ToastUtils.showToast(task.activity, task.activity.getString(R.string.talk_contact_apply_succeeded), Toast.LENGTH_SHORT);
	}
}
