/*
 * Keeps the conversation list screen in step with chat SDK broadcasts. New-message and list-update
 * actions reload the conversations in the adapter. An ack broadcast marks the named message as
 * acked in its conversation. Other actions fall through with no effect.
 */
package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

final class MessageAckReceiver
  extends BroadcastReceiver
{
  final MyMessageActivity activity;
  
  private MessageAckReceiver(MyMessageActivity activity)
  {
    this.activity = activity;
  }
  
  MessageAckReceiver(MyMessageActivity activity, byte unused)
  {
    this(activity);
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    if ((!EMChatManager.getInstance().getNewMessageBroadcastAction().equals(action)) && (!"ui_message_list_action".equals(action)))
    {
      if (EMChatManager.getInstance().getAckMessageBroadcastAction().equals(action))
      {
        String msgId = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");
        // Either lookup may find nothing, and a missing conversation or message is skipped without
        // notice.
        EMConversation conversation = EMChatManager.getInstance().getConversation(from);
        if (conversation != null)
        {
          EMMessage message = conversation.getMessage(msgId);
          if (message != null) {
            // Sets the SDK message flag directly; acks do not reload the list.
            message.isAcked = true;
          }
        }
      }
    }
    else {
      this.activity.messageAdapter.loadConversations();
    }
  }
}
