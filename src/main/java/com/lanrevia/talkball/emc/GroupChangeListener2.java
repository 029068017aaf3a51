/*
 * Listens for group removal events and posts a toast runnable to the activity's UI thread for each
 * event. One runnable covers the user being removed and the other covers the group being
 * dissolved, and each checks the open conversation itself.
 */
package com.lanrevia.talkball.emc;

import com.easemob.chat.GroupReomveListener;

final class GroupChangeListener2 extends GroupReomveListener {
	final ChatManager owner;

	GroupChangeListener2(ChatManager owner) {
		this.owner = owner;
	}

	    @Override
	    public void onUserRemoved(final String groupId, String groupName) {
		owner.activity.runOnUiThread(new UserRemovedToastRunnable(this, groupId));
	    }

	    @Override
	    public void onGroupDestroy(final String groupId, String groupName) {
		// 群被创建者解散，提示群被解散
		owner.activity.runOnUiThread(new GroupDestroyedToastRunnable(this, groupId));

	    }
}
