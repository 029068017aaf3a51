/*
 * Shows a short toast with the chat login error message, and nothing when the message is null or
 * empty; it is meant to be posted to the UI thread.
 */
package com.lanrevia.talkball.service;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanrevia.talkball.utils.ToastUtils;

	final class ToastRunnable implements Runnable {
		final ChatLoginCallback owner;
		private final String message;
		private final Context context;
		ToastRunnable(ChatLoginCallback owner, String message, Context context) {
			this.owner = owner;
			this.message = message;
			this.context = context;
		}

		@Override
		public final void run() {
			if (!TextUtils.isEmpty(message)) {
				ToastUtils.showToast(context,message,
						Toast.LENGTH_SHORT);
			}

		}
	}
