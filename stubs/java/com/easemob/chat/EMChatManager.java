// Stand-in for the EaseMob SDK's EMChatManager: login, conversations, sending and the chat
// broadcasts of the in-process chat replacement (state in ChatServer). Login and send results
// reach their EMCallBack later on the main thread, as the SDK reports them asynchronously.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	private final EMChatOptions options = new EMChatOptions();
	private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();

	public static EMChatManager getInstance() {
		return instance;
	}

	/** The first login of a name makes the user with that password; later ones must match it. */
	public void login(final String username, final String password, final EMCallBack callback) {
		final String error = ChatServer.login(username, password);
		ChatServer.post(() -> {
			if (error != null) {
				callback.onError(-1, error);
				return;
			}
			callback.onSuccess();
			for (ConnectionListener listener : connectionListeners) {
				listener.onConnected();
			}
		});
	}

	public void logout() {
		ChatServer.logout();
	}

	/** The logged-in user name, or null. */
	public String getCurrentUser() {
		return ChatServer.current;
	}

	public String getAccessToken() {
		return ChatServer.accessToken;
	}

	/** There are no push notifications here, so the nick has no use; false when nobody is logged in. */
	public boolean updateCurrentUserNick(String nick) {
		return ChatServer.current != null;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public void addConnectionListener(ConnectionListener listener) {
		connectionListeners.add(listener);
	}

	/** The logged-in user's conversation with a user or group (made when missing); null when nobody is logged in. */
	public EMConversation getConversation(String id) {
		String user = ChatServer.current;
		if (user == null) {
			return null;
		}
		return ChatServer.conversation(user, id, ChatServer.groups.containsKey(id)
				? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
	}

	/** A copy of the logged-in user's conversations by user or group id. */
	public Hashtable<String, EMConversation> getAllConversations() {
		String user = ChatServer.current;
		return user == null ? new Hashtable<String, EMConversation>()
				: new Hashtable<String, EMConversation>(ChatServer.conversationsOf(user));
	}

	public boolean deleteConversation(String id, boolean isGroup) {
		String user = ChatServer.current;
		return user != null && ChatServer.conversationsOf(user).remove(id) != null;
	}

	/** A message of the logged-in user's conversations, or null. */
	public EMMessage getMessage(String msgId) {
		for (EMConversation conversation : getAllConversations().values()) {
			EMMessage message = conversation.getMessage(msgId);
			if (message != null) {
				return message;
			}
		}
		return null;
	}

	/**
	 * Sends a message made by EMMessage.createSendMessage: it goes into the sender's conversation
	 * and into each receiver's (the peer, or the group's members who have not blocked the group),
	 * unless the receiver has blacklisted the sender. Each receiver gets the new-message broadcast
	 * (the cmd one for CMD messages) when logged in; for one-to-one messages the sender then gets
	 * the delivery broadcast.
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callback) {
		final String error = send(message);
		message.status = error == null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
		if (callback != null) {
			ChatServer.post(() -> {
				if (error == null) {
					callback.onSuccess();
				} else {
					callback.onError(-1, error);
				}
			});
		}
	}

	private String send(final EMMessage message) {
		final String from = ChatServer.current;
		if (from == null || message.to == null) {
			return from == null ? "not logged in" : "no receiver";
		}
		message.from = from;
		EMConversation.EMConversationType type = EMConversation.EMConversationType.values()[message.chatType.ordinal()];
		ChatServer.conversation(from, message.to, type).addMessage(message);
		if (message.body instanceof FileMessageBody) {
			FileMessageBody file = (FileMessageBody) message.body;
			if (!new File(file.localUrl).isFile()) {
				return "file not found: " + file.localUrl;
			}
			file.remoteUrl = "file://" + file.localUrl;
		}
		List<String> receivers;
		if (message.chatType == EMMessage.ChatType.Chat) {
			receivers = Collections.singletonList(message.to);
		} else {
			EMGroup group = ChatServer.groups.get(message.to);
			if (group == null || !group.members.contains(from)) {
				return "not a member of group " + message.to;
			}
			receivers = group.getMembers();
			receivers.remove(from);
			receivers.removeAll(group.blocked);
		}
		for (final String receiver : receivers) {
			if (ChatServer.setOf(ChatServer.blacklists, receiver).contains(from)) {
				continue;
			}
			final EMMessage copy = message.copyForReceiver();
			ChatServer.conversation(receiver, type == EMConversation.EMConversationType.Chat ? from : message.to, type)
					.addMessage(copy);
			ChatServer.deliver(receiver, () -> {
				ChatServer.broadcast(copy.type == EMMessage.Type.CMD ? getCmdMessageBroadcastAction()
						: getNewMessageBroadcastAction(), copy.msgId, from);
				if (copy.chatType == EMMessage.ChatType.Chat) {
					message.isDelivered = true;
					ChatServer.deliver(from, () -> ChatServer.broadcast(getDeliveryAckMessageBroadcastAction(), copy.msgId, receiver));
				}
			});
		}
		return null;
	}

	/** The logged-in user has read the message from the user; the sender gets the ack broadcast. */
	public void ackMessageRead(String from, final String msgId) throws EaseMobException {
		final String reader = ChatServer.requireLogin();
		EMConversation conversation = ChatServer.conversationsOf(from).get(reader);
		EMMessage sent = conversation == null ? null : conversation.getMessage(msgId);
		if (sent != null) {
			sent.isAcked = true;
		}
		ChatServer.deliver(from, () -> ChatServer.broadcast(getAckMessageBroadcastAction(), msgId, reader));
	}

	/** Attachments are files on this device: the message succeeds when its file is there. */
	public void asyncFetchMessage(EMMessage message) {
		if (message.body instanceof FileMessageBody) {
			message.status = new File(((FileMessageBody) message.body).localUrl).isFile() ? EMMessage.Status.SUCCESS
					: EMMessage.Status.FAIL;
		}
	}

	/** Accepts the user's contact invitation: both become contacts and both get onContactAdded. */
	public void acceptInvitation(final String username) throws EaseMobException {
		final String me = answerInvitation(username);
		ChatServer.setOf(ChatServer.contacts, me).add(username);
		ChatServer.setOf(ChatServer.contacts, username).add(me);
		ChatServer.deliver(username, () -> {
			EMContactListener listener = EMContactManager.getInstance().listener;
			if (listener != null) {
				listener.onContactAgreed(me);
				listener.onContactAdded(new ArrayList<String>(Collections.singletonList(me)));
			}
		});
		ChatServer.deliver(me, () -> {
			EMContactListener listener = EMContactManager.getInstance().listener;
			if (listener != null) {
				listener.onContactAdded(new ArrayList<String>(Collections.singletonList(username)));
			}
		});
	}

	public void refuseInvitation(String username) throws EaseMobException {
		final String me = answerInvitation(username);
		ChatServer.deliver(username, () -> {
			EMContactListener listener = EMContactManager.getInstance().listener;
			if (listener != null) {
				listener.onContactRefused(me);
			}
		});
	}

	private String answerInvitation(String username) throws EaseMobException {
		String me = ChatServer.requireLogin();
		if (!ChatServer.setOf(ChatServer.invitations, me).remove(username)) {
			throw new EaseMobException("no invitation from " + username);
		}
		return me;
	}

	public String getNewMessageBroadcastAction() {
		return "com.easemob.chat.action.NEW_MESSAGE";
	}

	public String getCmdMessageBroadcastAction() {
		return "com.easemob.chat.action.CMD_MESSAGE";
	}

	public String getAckMessageBroadcastAction() {
		return "com.easemob.chat.action.ACK_MESSAGE";
	}

	public String getDeliveryAckMessageBroadcastAction() {
		return "com.easemob.chat.action.DELIVERY_ACK_MESSAGE";
	}

	/** There are no voice calls here; the action is only registered for. */
	public String getIncomingVoiceCallBroadcastAction() {
		return "com.easemob.chat.action.INCOMING_VOICE_CALL";
	}
}
