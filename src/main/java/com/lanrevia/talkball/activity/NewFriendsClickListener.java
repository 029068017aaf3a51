/*
 * Click handler that opens the new-friends message screen. Its result comes back to the contact
 * screen under request code 1.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.view.View;

final class NewFriendsClickListener implements View.OnClickListener {
	
	final MyContactActivity activity;
	
	NewFriendsClickListener(MyContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.startActivityForResult(new Intent(activity, NewFriendsMsgActivity.class), 1);
	}
}
