/*
 * Broadcast receiver tied to the contact screen. A contact-list action reloads the application's
 * sorted user list and pushes it into the screen, and a new-friends action refreshes the unread
 * count. A null intent or any other action is ignored.
 */
package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.User;

import java.util.List;

final class ContactReceiver extends BroadcastReceiver {

	final MyContactActivity activity;
	
	ContactReceiver(MyContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if( intent != null ) {
			final String action = intent.getAction();
			if( "ui_contact_list_action".equals(action) ) {
				// Uses the same call and arguments as DeleteContactHandler does after a delete, so
				// both paths rebuild the contact list the same way.
				List<User> userList = TalkBallApplication.getInstance().getSortedUsers(true, true);
				MyContactActivity.updateContacts(activity, userList);
			} else if ("ui_new_friends_msg_action".equals(action)) {
				activity.refreshUnreadCount();
			}
		}
	}
}
