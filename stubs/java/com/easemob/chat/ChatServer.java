// Stand-in for the EaseMob chat server: the state of the in-process chat replacement, shared by
// the whole JVM process (memory only). A user is known once logged in. Everything meant for a user
// (messages' broadcasts, acks, contact and group events) is queued for that user and handed over
// on the main thread while the user is logged in and the app has called EMChat.setAppInited();
// messages themselves go into the receiver's conversation at once.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ChatServer {

	static Context context;
	static volatile String current;
	static String accessToken;
	private static boolean appInited, draining;

	static final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	static final Map<String, Hashtable<String, EMConversation>> conversations = new ConcurrentHashMap<String, Hashtable<String, EMConversation>>();
	static final Map<String, Set<String>> contacts = new ConcurrentHashMap<String, Set<String>>();
	static final Map<String, Set<String>> blacklists = new ConcurrentHashMap<String, Set<String>>();
	/** Invitee -> users whose contact invitation waits for an answer. */
	static final Map<String, Set<String>> invitations = new ConcurrentHashMap<String, Set<String>>();
	/** Invitee -> group id -> inviter, for group invitations not yet taken. */
	static final Map<String, Map<String, String>> groupInvitations = new ConcurrentHashMap<String, Map<String, String>>();
	static final Map<String, EMGroup> groups = new ConcurrentHashMap<String, EMGroup>();
	/** The groups each user keeps locally (EMGroupManager.getGroup). */
	static final Map<String, Set<String>> localGroups = new ConcurrentHashMap<String, Set<String>>();
	private static final Map<String, List<Runnable>> pending = new HashMap<String, List<Runnable>>();

	static synchronized <T> Set<T> setOf(Map<String, Set<T>> map, String user) {
		Set<T> set = map.get(user);
		if (set == null) {
			set = Collections.synchronizedSet(new HashSet<T>());
			map.put(user, set);
		}
		return set;
	}

	static synchronized Hashtable<String, EMConversation> conversationsOf(String user) {
		Hashtable<String, EMConversation> map = conversations.get(user);
		if (map == null) {
			map = new Hashtable<String, EMConversation>();
			conversations.put(user, map);
		}
		return map;
	}

	/** The user's conversation with a peer or group, made when missing. */
	static synchronized EMConversation conversation(String user, String id, EMConversation.EMConversationType type) {
		Hashtable<String, EMConversation> map = conversationsOf(user);
		EMConversation conversation = map.get(id);
		if (conversation == null) {
			conversation = new EMConversation(id, type);
			map.put(id, conversation);
		}
		return conversation;
	}

	/** Null on success, else the reason. */
	static synchronized String login(String username, String password) {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			return "invalid user name or password";
		}
		String known = passwords.get(username);
		if (known != null && !known.equals(password)) {
			return "invalid password";
		}
		passwords.put(username, password);
		current = username;
		appInited = false;
		draining = false;
		accessToken = UUID.randomUUID().toString();
		for (EMConversation conversation : conversationsOf(username).values()) {
			conversation.unloadOlder();
		}
		return null;
	}

	static synchronized void logout() {
		current = null;
		appInited = false;
		accessToken = null;
	}

	static synchronized void setAppInited() {
		appInited = true;
		startDrain();
	}

	/** Queues an event for the user; it runs on the main thread once the user is logged in. */
	static synchronized void deliver(String user, Runnable event) {
		List<Runnable> events = pending.get(user);
		if (events == null) {
			events = new ArrayList<Runnable>();
			pending.put(user, events);
		}
		events.add(event);
		if (user.equals(current)) {
			startDrain();
		}
	}

	private static synchronized void startDrain() {
		if (!draining && current != null && appInited) {
			draining = true;
			post(ChatServer::drain);
		}
	}

	/**
	 * Runs the logged-in user's next queued event, then posts itself for the one after, so that
	 * each event's broadcast is handed out before the next event runs.
	 */
	private static void drain() {
		Runnable event;
		synchronized (ChatServer.class) {
			List<Runnable> events = current == null || !appInited ? null : pending.get(current);
			if (events == null || events.isEmpty()) {
				draining = false;
				return;
			}
			event = events.remove(0);
		}
		event.run();
		post(ChatServer::drain);
	}

	/** Runs r later on the main thread. */
	static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	/** An ordered broadcast with the extras the app's receivers read. */
	static void broadcast(String action, String msgId, String from) {
		if (context != null) {
			context.sendOrderedBroadcast(new Intent(action).putExtra("msgid", msgId).putExtra("from", from), null);
		}
	}

	/** The app's server side (its calls to the chat server): makes the group when unknown and adds the members. */
	public static synchronized void addToGroup(String groupId, String name, String owner, List<String> members) {
		EMGroup group = groups.get(groupId);
		if (group == null) {
			group = new EMGroup(groupId, name, owner);
			groups.put(groupId, group);
			setOf(localGroups, owner).add(groupId);
		}
		for (String member : members) {
			if (!group.members.contains(member)) {
				group.members.add(member);
			}
			setOf(localGroups, member).add(groupId);
		}
	}

	static String requireLogin() throws EaseMobException {
		String user = current;
		if (user == null) {
			throw new EaseMobException("not logged in");
		}
		return user;
	}
}
