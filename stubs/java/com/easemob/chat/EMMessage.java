// Stand-in for the EaseMob SDK's EMMessage: one chat message. The sender builds it with
// createSendMessage, setReceipt, addBody, setChatType and setAttribute, and sends it with
// EMChatManager.sendMessage; each receiver gets its own copy (direct RECEIVE, same id).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
	}

	public enum ChatType {
		Chat, GroupChat, ChatRoom
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS
	}

	/** Read receipt (set on the sender's copy when the receiver acks it) and delivery receipt. */
	public boolean isAcked, isDelivered;
	public Direct direct;
	public Status status;

	String msgId, from, to;
	long msgTime;
	Type type;
	ChatType chatType = ChatType.Chat;
	MessageBody body;
	final Map<String, String> attributes = new HashMap<String, String>();

	EMMessage(Type type) {
		this.type = type;
	}

	/** A new outgoing message from the logged-in user, not sent yet (INPROGRESS). */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type);
		message.msgId = UUID.randomUUID().toString();
		message.msgTime = System.currentTimeMillis();
		message.from = ChatServer.current;
		message.direct = Direct.SEND;
		message.status = Status.INPROGRESS;
		return message;
	}

	/** The copy kept in a receiver's conversation. */
	EMMessage copyForReceiver() {
		EMMessage copy = new EMMessage(type);
		copy.msgId = msgId;
		copy.msgTime = msgTime;
		copy.from = from;
		copy.to = to;
		copy.chatType = chatType;
		copy.body = body;
		copy.attributes.putAll(attributes);
		copy.direct = Direct.RECEIVE;
		copy.status = Status.SUCCESS;
		return copy;
	}

	/** The peer user name, or the group id for group messages. */
	public void setReceipt(String to) {
		this.to = to;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public Type getType() {
		return type;
	}

	public MessageBody getBody() {
		return body;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public String getStringAttribute(String key, String defaultValue) {
		String value = attributes.get(key);
		return value != null ? value : defaultValue;
	}

	public String getStringAttribute(String key) throws EaseMobException {
		String value = attributes.get(key);
		if (value == null) {
			throw new EaseMobException("no attribute " + key);
		}
		return value;
	}

	@Override
	public String toString() {
		return "msg{from:" + from + ", to:" + to + ", id:" + msgId + ", type:" + type + ", " + chatType + ", " + direct
				+ ", " + status + ", attributes:" + attributes + "}";
	}
}
