/*
 * Performs the delayed navigation for FlashActivity. Message 1000 opens the main screen with no
 * transition animation, and 1001 opens the guide. Both finish the splash, so Back does not return
 * to it.
 */
package com.lanrevia.talkball;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lanrevia.talkball.activity.MainFragmentActivity;

final class FlashHandler extends Handler {

	final FlashActivity activity;

	FlashHandler(FlashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			activity.startActivity(new Intent(activity, MainFragmentActivity.class));
			activity.finish();
			activity.overridePendingTransition(0, 0);
			break;
			
		case 1001:
			activity.startActivity(new Intent(activity, GuideActivity.class));
			activity.finish();
			break;
		}
		super.handleMessage(msg);
	}
}
