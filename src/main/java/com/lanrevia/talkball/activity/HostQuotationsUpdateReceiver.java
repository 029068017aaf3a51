/*
 * Broadcast receiver that reloads the host quotations message list when it gets the
 * update-host-quotations action. A null intent or any other action does nothing.
 */
package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HostQuotationsUpdateReceiver extends BroadcastReceiver {
	
	final HostQuotationsActivity activity;
	
	HostQuotationsUpdateReceiver(HostQuotationsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if( null != intent ) {
			final String action = intent.getAction();
			
			if( "action_update_host_quotations_message".equals(action) ) {
				HostQuotationsActivity.refreshMessageList(activity);
			}
		}
	}
}
