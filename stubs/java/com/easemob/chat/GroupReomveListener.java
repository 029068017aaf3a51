// Stand-in for the EaseMob SDK's GroupReomveListener: a GroupChangeListener for the two events a
// chat window cares about (removed from the group, group destroyed); the others do nothing.
package com.easemob.chat;

public abstract class GroupReomveListener implements GroupChangeListener {

	@Override
	public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
	}

	@Override
	public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
	}

	@Override
	public void onApplicationAccept(String groupId, String groupName, String accepter) {
	}

	@Override
	public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
	}

	@Override
	public void onInvitationAccpted(String groupId, String inviter, String reason) {
	}

	@Override
	public void onInvitationDeclined(String groupId, String invitee, String reason) {
	}
}
