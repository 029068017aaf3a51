// Stand-in for the EaseMob SDK's EMContactManager: contact invitations, contacts and the blacklist
// of the in-process chat replacement. What a change means for the other user reaches that user's
// EMContactListener while that user is logged in (see ChatServer). Invitations are answered with
// EMChatManager.acceptInvitation/refuseInvitation.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMContactManager {

	private static final EMContactManager instance = new EMContactManager();

	EMContactListener listener;

	public static EMContactManager getInstance() {
		return instance;
	}

	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
	}

	/** Invites the user; dropped when that user has blacklisted the logged-in one. */
	public void addContact(String username, final String reason) throws EaseMobException {
		final String me = ChatServer.requireLogin();
		if (username == null || username.equals(me)) {
			throw new EaseMobException("cannot add " + username);
		}
		if (ChatServer.setOf(ChatServer.blacklists, username).contains(me)) {
			return;
		}
		ChatServer.setOf(ChatServer.invitations, username).add(me);
		ChatServer.deliver(username, () -> {
			if (EMChatManager.getInstance().getChatOptions().acceptInvitationAlways) {
				try {
					EMChatManager.getInstance().acceptInvitation(me);
				} catch (EaseMobException e) {
					// already answered
				}
			} else if (listener != null) {
				listener.onContactInvited(me, reason);
			}
		});
	}

	public void deleteContact(String username) throws EaseMobException {
		final String me = ChatServer.requireLogin();
		ChatServer.setOf(ChatServer.contacts, me).remove(username);
		ChatServer.setOf(ChatServer.contacts, username).remove(me);
		ChatServer.deliver(username, () -> {
			if (listener != null) {
				listener.onContactDeleted(new ArrayList<String>(Collections.singletonList(me)));
			}
		});
	}

	public List<String> getContactUserNames() throws EaseMobException {
		return new ArrayList<String>(ChatServer.setOf(ChatServer.contacts, ChatServer.requireLogin()));
	}

	/** Messages and invitations from a blacklisted user no longer reach the logged-in one. */
	public void addUserToBlackList(String username) throws EaseMobException {
		ChatServer.setOf(ChatServer.blacklists, ChatServer.requireLogin()).add(username);
	}

	public void deleteUserFromBlackList(String username) throws EaseMobException {
		ChatServer.setOf(ChatServer.blacklists, ChatServer.requireLogin()).remove(username);
	}

	public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
		return new ArrayList<String>(ChatServer.setOf(ChatServer.blacklists, ChatServer.requireLogin()));
	}
}
