// Stand-in for the EaseMob SDK's EMChatDB: the message store, here the logged-in user's in-memory
// conversations.
package com.easemob.chat;

public class EMChatDB {

	private static final EMChatDB instance = new EMChatDB();

	public static EMChatDB getInstance() {
		return instance;
	}

	public void updateMessageAck(String msgId, boolean acked) {
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		if (message != null) {
			message.isAcked = acked;
		}
	}
}
