/*
 * Receives a broadcast carrying "msgid" and "from" and sets isDelivered on that message in the
 * sender's conversation. It then aborts the broadcast and refreshes the chat list.
 */
package com.lanrevia.talkball.emc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

final class MessageDeliveredReceiver extends BroadcastReceiver {
	final ChatManager owner;
	
	MessageDeliveredReceiver(ChatManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String msgid = intent.getStringExtra("msgid");
		String from = intent.getStringExtra("from");

		EMConversation conversation = EMChatManager.getInstance().getConversation(from);
		// When the conversation or message is absent nothing is marked, though the abort and
		// refresh still happen.
		if (conversation != null) {
			// 把message设为已送达
			EMMessage msg = conversation.getMessage(msgid);
			if (msg != null) {
				msg.isDelivered = true;
			}
		}

		// For an ordered broadcast this stops lower-priority receivers from handling it.
		abortBroadcast();

		owner.adapter.notifyDataSetChanged();
	}
}
