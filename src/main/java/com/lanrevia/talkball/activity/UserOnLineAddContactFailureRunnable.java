/*
 * Posted to the UI thread by UserOnLineAddContactTask when the blacklist fetch or the contact
 * request fails. It closes the loading dialog if it is still showing and toasts the apply-failed
 * text with the exception's message appended.
 */
package com.lanrevia.talkball.activity;

import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.ToastUtils;

final class UserOnLineAddContactFailureRunnable implements Runnable
{
	final UserOnLineAddContactTask task;
	private final LoadingDialog dialog;
	private final Exception error;

	UserOnLineAddContactFailureRunnable(final UserOnLineAddContactTask task, final LoadingDialog dialog, final Exception error)
	{
		this.task = task;
		this.dialog = dialog;
		this.error = error;
	}

	@Override
	public void run()
	{
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();

		ToastUtils.showToast(task.activity, task.activity.getString(R.string.talk_contact_apply_failed) + error.getMessage(), Toast.LENGTH_SHORT);
	}
}
