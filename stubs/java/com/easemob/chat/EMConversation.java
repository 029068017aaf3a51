// Stand-in for the EaseMob SDK's EMConversation: one user's messages with a peer or a group, all
// kept in memory. At login only the newest PAGE messages count as loaded (getAllMessages); the
// loadMore...FromDB calls bring older ones in, as the SDK pages its database.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		Chat, GroupChat, ChatRoom
	}

	static final int PAGE = 20;

	private final String username;
	private final EMConversationType type;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();
	/** Index of the oldest loaded message. */
	private int loadedFrom;
	private int unreadCount;

	EMConversation(String username, EMConversationType type) {
		this.username = username;
		this.type = type;
	}

	synchronized void addMessage(EMMessage message) {
		if (getMessage(message.msgId) == null) {
			messages.add(message);
			if (message.direct == EMMessage.Direct.RECEIVE) {
				unreadCount++;
			}
		}
	}

	/** Called at login: only the newest page is loaded. */
	synchronized void unloadOlder() {
		loadedFrom = Math.max(0, messages.size() - PAGE);
	}

	/** The peer user name, or the group id. */
	public String getUserName() {
		return username;
	}

	public EMConversationType getType() {
		return type;
	}

	public boolean isGroup() {
		return type != EMConversationType.Chat;
	}

	public boolean getIsGroup() {
		return isGroup();
	}

	/** The loaded messages, oldest first (a copy). */
	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages.subList(loadedFrom, messages.size()));
	}

	/** The loaded message at index, or null out of range. */
	public synchronized EMMessage getMessage(int index) {
		int i = loadedFrom + index;
		return index >= 0 && i < messages.size() ? messages.get(i) : null;
	}

	public synchronized EMMessage getMessage(String msgId) {
		for (EMMessage message : messages) {
			if (message.msgId.equals(msgId)) {
				return message;
			}
		}
		return null;
	}

	/** Loads up to count messages older than startMsgId and returns them, oldest first. */
	public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int count) {
		int end = messages.indexOf(getMessage(startMsgId));
		if (end < 0) {
			return new ArrayList<EMMessage>();
		}
		int start = Math.max(0, end - count);
		loadedFrom = Math.min(loadedFrom, start);
		return new ArrayList<EMMessage>(messages.subList(start, end));
	}

	public List<EMMessage> loadMoreGroupMsgFromDB(String startMsgId, int count) {
		return loadMoreMsgFromDB(startMsgId, count);
	}

	public synchronized void removeMessage(String msgId) {
		int i = messages.indexOf(getMessage(msgId));
		if (i >= 0) {
			messages.remove(i);
			if (i < loadedFrom) {
				loadedFrom--;
			}
		}
	}

	public synchronized void clear() {
		messages.clear();
		loadedFrom = 0;
		unreadCount = 0;
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** Every message, loaded or not. */
	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized int getUnreadMsgCount() {
		return unreadCount;
	}

	/** Marks the conversation read. */
	public synchronized void resetUnreadMsgCount() {
		unreadCount = 0;
	}
}
