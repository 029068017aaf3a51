/*
 * Handles new-message broadcasts for one chat screen. It looks the message up by id and works out
 * its conversation: the group id for group chats, otherwise the sender. Group messages are also
 * re-broadcast. Non-group messages from a shielded sender are removed. If the conversation is the
 * one open in the owning ChatManager, the list refreshes, scrolls to the end and the broadcast is
 * aborted.
 */
package com.lanrevia.talkball.emc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lanrevia.talkball.activity.TopicChatActivity;
import com.lanrevia.talkball.emc.chat.ChatMessages;
import com.lanrevia.talkball.utils.PreferenceUtils;

/**
 * “新消息”广播接收者
 */
final class NewMessageReceiver extends BroadcastReceiver {

	final ChatManager chatFragment;

	NewMessageReceiver(ChatManager chatFragment) {
		this.chatFragment = chatFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {

		String fromUserId = intent.getStringExtra("from");

		String msgId = intent.getStringExtra("msgid");
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		Log.e("EMMessage", message.toString());

		if(message.getChatType() == EMMessage.ChatType.GroupChat){
			// 群聊消息以群id作为会话id，并转发一次广播
			fromUserId = message.getTo();
			// Group messages are re-broadcast as "action_updata_host_message" whether or not the
			// group is the open one.
			chatFragment.activity.sendBroadcast(new Intent("action_updata_host_message").putExtra("msgid", msgId));
		}else if (PreferenceUtils.getPreferences(chatFragment.activity, "shared_key_shielding", 0).getBoolean(fromUserId, false)
				&& chatFragment.conversation != null) // 设置"屏蔽此人"时删除消息
		{
			EMChatManager.getInstance().getConversation(fromUserId).removeMessage(msgId);
		}
		// Example: a group message to "g1" while "g1" is open refreshes here. The same message
		// while "g2" is open only gets the re-broadcast.
		if (fromUserId.equals(chatFragment.conversationId)) {
			if(chatFragment.activity instanceof TopicChatActivity){
				if(ChatMessages.getInstance().isAdminMessage(message)){
					chatFragment.activity.sendBroadcast(new Intent("action_update_topic_host_message").putExtra("msgid",message.getMsgId()));
				}
			}
			// 消息来自当前聊天窗口
			chatFragment.adapter.notifyDataSetChanged();
			// Selecting count minus one puts the newest row in view.
			chatFragment.listView.setSelection(chatFragment.listView.getCount() - 1); // 有新消息时，列表移到底，方便查看新消息
			// Aborting only affects an ordered broadcast, and stops receivers of lower priority
			// from getting this message.
			abortBroadcast(); // 终止广播
		}
	}

}
