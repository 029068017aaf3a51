/*
 * For broadcasts with the "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION" action, reads the
 * "message" and "extras" strings into display text, adding an extras line only when extras is
 * non-empty. Other actions are ignored.
 */
package com.lanrevia.talkball.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrevia.talkball.utils.StringUtils;

public class JPushBroadcastReceiver extends BroadcastReceiver {

	public static boolean registered = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String messge = intent.getStringExtra("message");
			String extras = intent.getStringExtra("extras");
			StringBuilder showMsg = new StringBuilder();
			showMsg.append("message : " + messge + "\n");
			if (!StringUtils.isEmpty(extras)) {
				showMsg.append("extras : " + extras + "\n");
			}
		}
	}

}
