/*
 * Runs on the UI thread after the user is removed from a group. It shows a toast only when that
 * group id equals the chat manager's current conversationId.
 */
package com.lanrevia.talkball.emc;

import android.widget.Toast;

final class UserRemovedToastRunnable implements Runnable {
	final GroupChangeListener2 owner;

	private final String groupId;

	UserRemovedToastRunnable(GroupChangeListener2 owner, String groupId) {
		this.owner = owner;

		this.groupId = groupId;
	}

	@Override
	public void run() {
		if (owner.owner.conversationId.equals(groupId)) {
			Toast.makeText(owner.owner.activity, "你被群创建者从此群中移除", Toast.LENGTH_SHORT).show();
		}
	}
}
