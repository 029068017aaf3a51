/*
 * Broadcast receiver that reloads the personal profile screen for any intent it receives. Nothing
 * here checks the action, so which broadcasts arrive depends on how the receiver is registered.
 */
package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 资料改动后 (action_updata_person_docement) 刷新个人档
 */
final class UpdateReceiver extends BroadcastReceiver {
	private final PersonDocumentActivity activity;

	UpdateReceiver(PersonDocumentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshData();
	}
}
