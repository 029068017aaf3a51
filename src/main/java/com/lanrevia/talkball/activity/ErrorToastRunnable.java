/*
 * Runnable that shows a short toast built from the invite-failure text followed by the exception's
 * message. It uses the context of the invite task's activity.
 */
package com.lanrevia.talkball.activity;

import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ToastUtils;

final class ErrorToastRunnable implements Runnable {
	
	final InviteUsersTask host;
	
	private final Exception error;
	
	ErrorToastRunnable(InviteUsersTask host, Exception error) {
		this.host = host;
		this.error = error;
	}
	
	@Override
	public final void run() {
		// If the exception has no message, StringBuilder.append(null) adds the literal text "null"
		// after the prefix.
		ToastUtils.showToast(host.activity.context, new StringBuilder(String.valueOf(host.activity.getString(R.string.invite_leader_users_toast))).append(error.getMessage()).toString(),
				Toast.LENGTH_SHORT);
	}

}
