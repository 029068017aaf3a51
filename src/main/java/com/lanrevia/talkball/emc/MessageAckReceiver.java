/*
 * Receives a broadcast carrying "msgid" and "from" and marks that message in the sender's
 * conversation as read by setting isAcked. It aborts the broadcast and then refreshes the chat
 * list.
 */
package com.lanrevia.talkball.emc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

final class MessageAckReceiver extends BroadcastReceiver {
	final ChatManager owner;

	MessageAckReceiver(ChatManager owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String msgid = intent.getStringExtra("msgid");
		String from  = intent.getStringExtra("from");
		EMConversation conversation = EMChatManager.getInstance().getConversation(from);
		// A missing conversation or message is skipped quietly, but the abort and refresh still
		// run.
		if(conversation != null){
			// 把message设为已读
			EMMessage msg = conversation.getMessage(msgid); 
			if(msg != null){ 
				msg.isAcked = true;
			}
		}
		// abortBroadcast keeps an ordered broadcast from reaching lower-priority receivers.
		abortBroadcast();
		
		owner.adapter.notifyDataSetChanged();
	}
}
