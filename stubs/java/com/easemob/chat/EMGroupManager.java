// Stand-in for the EaseMob SDK's EMGroupManager: groups of the in-process chat replacement, shared
// by all users ("server" side), plus the groups each user keeps locally (getGroup). Events for
// other users reach their GroupChangeListeners while they are logged in (see ChatServer).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EMGroupManager {

	private static final EMGroupManager instance = new EMGroupManager();

	private final List<GroupChangeListener> listeners = new CopyOnWriteArrayList<GroupChangeListener>();
	private boolean autoAcceptInvitation = true;

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** When off, a group invitation waits until the invitee joins the group. */
	public void setAutoAcceptInvitation(boolean autoAccept) {
		this.autoAcceptInvitation = autoAccept;
	}

	public void addGroupChangeListener(GroupChangeListener listener) {
		listeners.add(listener);
	}

	public void removeGroupChangeListener(GroupChangeListener listener) {
		listeners.remove(listener);
	}

	private void notify(String user, Consumer<GroupChangeListener> event) {
		ChatServer.deliver(user, () -> {
			for (GroupChangeListener listener : listeners) {
				event.accept(listener);
			}
		});
	}

	/** A new group owned by the logged-in user, with the given members. */
	public EMGroup createGroup(String groupName, String[] members) throws EaseMobException {
		String groupId = UUID.randomUUID().toString();
		ChatServer.addToGroup(groupId, groupName, ChatServer.requireLogin(), Arrays.asList(members));
		return ChatServer.groups.get(groupId);
	}

	/** Joins the group (made, owned by the logged-in user, when unknown); takes a pending invitation. */
	public void joinGroup(final String groupId) throws EaseMobException {
		final String me = ChatServer.requireLogin();
		EMGroup group;
		synchronized (ChatServer.class) {
			group = ChatServer.groups.get(groupId);
			if (group == null) {
				group = new EMGroup(groupId, groupId, me);
				ChatServer.groups.put(groupId, group);
			}
		}
		if (!group.members.contains(me)) {
			group.members.add(me);
		}
		ChatServer.setOf(ChatServer.localGroups, me).add(groupId);
		String inviter = invitationsOf(me).remove(groupId);
		if (inviter != null) {
			notify(inviter, l -> l.onInvitationAccpted(groupId, me, null));
		}
	}

	private Map<String, String> invitationsOf(String user) {
		synchronized (ChatServer.class) {
			Map<String, String> map = ChatServer.groupInvitations.get(user);
			if (map == null) {
				map = new ConcurrentHashMap<String, String>();
				ChatServer.groupInvitations.put(user, map);
			}
			return map;
		}
	}

	/** Invites users; each joins on receipt when auto-accept is on, else gets onInvitationReceived. */
	public void inviteUser(final String groupId, String[] usernames, final String reason) throws EaseMobException {
		final String me = ChatServer.requireLogin();
		final EMGroup group = memberGroup(groupId, me);
		for (final String username : usernames) {
			if (group.members.contains(username)) {
				continue;
			}
			invitationsOf(username).put(groupId, me);
			ChatServer.deliver(username, () -> {
				if (autoAcceptInvitation) {
					try {
						joinGroup(groupId);
					} catch (EaseMobException e) {
						// logged out meanwhile
					}
				} else {
					for (GroupChangeListener listener : listeners) {
						listener.onInvitationReceived(groupId, group.groupName, me, reason);
					}
				}
			});
		}
	}

	/** Tells the user that the logged-in user declined the user's application to the group. */
	public void declineApplication(String username, final String groupId, final String reason) throws EaseMobException {
		final String me = ChatServer.requireLogin();
		final EMGroup group = getGroupFromServer(groupId);
		notify(username, l -> l.onApplicationDeclined(groupId, group.groupName, me, reason));
	}

	/** The owner removes a member, who gets onUserRemoved. */
	public void removeUserFromGroup(final String groupId, String username) throws EaseMobException {
		final EMGroup group = ownGroup(groupId);
		group.members.remove(username);
		ChatServer.setOf(ChatServer.localGroups, username).remove(groupId);
		notify(username, l -> l.onUserRemoved(groupId, group.groupName));
	}

	/** A member other than the owner leaves (the owner destroys the group instead). */
	public void exitFromGroup(String groupId) throws EaseMobException {
		String me = ChatServer.requireLogin();
		EMGroup group = memberGroup(groupId, me);
		if (me.equals(group.owner)) {
			throw new EaseMobException("the owner cannot leave group " + groupId);
		}
		group.members.remove(me);
		ChatServer.setOf(ChatServer.localGroups, me).remove(groupId);
	}

	/** The owner destroys the group; the other members get onGroupDestroy. */
	public void exitAndDeleteGroup(final String groupId) throws EaseMobException {
		final EMGroup group = ownGroup(groupId);
		ChatServer.groups.remove(groupId);
		for (String member : group.getMembers()) {
			ChatServer.setOf(ChatServer.localGroups, member).remove(groupId);
			if (!member.equals(group.owner)) {
				notify(member, l -> l.onGroupDestroy(groupId, group.groupName));
			}
		}
	}

	/** The logged-in user stops receiving the group's messages. */
	public void blockGroupMessage(String groupId) throws EaseMobException {
		String me = ChatServer.requireLogin();
		memberGroup(groupId, me).blocked.add(me);
	}

	public void unblockGroupMessage(String groupId) throws EaseMobException {
		String me = ChatServer.requireLogin();
		memberGroup(groupId, me).blocked.remove(me);
	}

	/** The groups the logged-in user is a member of. */
	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		String me = ChatServer.requireLogin();
		List<EMGroup> result = new ArrayList<EMGroup>();
		for (EMGroup group : ChatServer.groups.values()) {
			if (group.members.contains(me)) {
				result.add(group);
			}
		}
		return result;
	}

	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		EMGroup group = groupId == null ? null : ChatServer.groups.get(groupId);
		if (group == null) {
			throw new EaseMobException("no group " + groupId);
		}
		return group;
	}

	/** Keeps the group in the logged-in user's local groups. */
	public void createOrUpdateLocalGroup(EMGroup group) {
		String me = ChatServer.current;
		if (me != null) {
			ChatServer.setOf(ChatServer.localGroups, me).add(group.groupId);
		}
	}

	/** A group the logged-in user keeps locally, or null. */
	public EMGroup getGroup(String groupId) {
		String me = ChatServer.current;
		return me != null && ChatServer.setOf(ChatServer.localGroups, me).contains(groupId) ? ChatServer.groups.get(groupId)
				: null;
	}

	public void deleteLocalGroup(String groupId) {
		String me = ChatServer.current;
		if (me != null) {
			ChatServer.setOf(ChatServer.localGroups, me).remove(groupId);
		}
	}

	private EMGroup memberGroup(String groupId, String me) throws EaseMobException {
		EMGroup group = getGroupFromServer(groupId);
		if (!group.members.contains(me)) {
			throw new EaseMobException(me + " is not a member of group " + groupId);
		}
		return group;
	}

	private EMGroup ownGroup(String groupId) throws EaseMobException {
		String me = ChatServer.requireLogin();
		EMGroup group = getGroupFromServer(groupId);
		if (!me.equals(group.owner)) {
			throw new EaseMobException(me + " does not own group " + groupId);
		}
		return group;
	}
}
