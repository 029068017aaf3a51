/*
 * Posted to the UI thread by UserOnLineAddContactTask after the contact request is sent without an
 * exception. It resets the target user's sort key to -1, closes the loading dialog if it is still
 * showing, and toasts the apply-succeeded message.
 */
package com.lanrevia.talkball.activity;

import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.ToastUtils;

final class UserOnLineAddContactSuccessRunnable implements Runnable
{
	final UserOnLineAddContactTask task;
	private final User user;
	private final LoadingDialog dialog;

	UserOnLineAddContactSuccessRunnable(final UserOnLineAddContactTask task, final User user, final LoadingDialog dialog)
	{
		this.task = task;
		this.user = user;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		user.resetSortKey(-1);

		if(dialog != null && dialog.isShowing())
			dialog.dismiss();

		ToastUtils.showToast(task.activity, task.activity.getString(R.string.talk_contact_apply_succeeded), Toast.LENGTH_SHORT);
	}
}
