/*
 * Runs on the UI thread after a group is dissolved. It shows a toast only when that group id
 * equals the chat manager's current conversationId.
 */
package com.lanrevia.talkball.emc;

import android.widget.Toast;

final class GroupDestroyedToastRunnable implements Runnable {
	final GroupChangeListener2 owner;

	private final String groupId;

	GroupDestroyedToastRunnable(GroupChangeListener2 owner, String groupId) {
		this.owner = owner;

		this.groupId = groupId;
	}

	@Override
	public void run() {
		if (owner.owner.conversationId.equals(groupId)) {
			Toast.makeText(owner.owner.activity, "当前群聊已被群创建者解散", Toast.LENGTH_SHORT).show();
		}
	}
}
