/*
 * Posted to the UI thread by AddContactTask once the contact request has been sent without an
 * exception: it resets the user's sort key to -1, closes the loading dialog if it is still
 * showing, and toasts the apply-succeeded message.
 */
package com.lanrevia.talkball.activity;

import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.ToastUtils;

final class AddContactCompleteRunnable implements Runnable
{
	final AddContactTask task;
	private final User user;
	private final LoadingDialog dialog;

	AddContactCompleteRunnable(final AddContactTask task, final User user, final LoadingDialog dialog)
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
