package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * Reloads the conversation list on new-message or "ui_message_list_action" broadcasts and sets the
 * ack flag on ack broadcasts.
 */
final class MessageAckReceiver
  extends BroadcastReceiver
{
  final MyMessageActivity activity;
  
  private MessageAckReceiver(MyMessageActivity paramMyMessageActivity)
  {
    this.activity = paramMyMessageActivity;
  }
  
  MessageAckReceiver(MyMessageActivity paramMyMessageActivity, byte paramByte)
  {
    this(paramMyMessageActivity);
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // Null intents and any other action do nothing.
    if (paramIntent == null) {
      return;
    }
    String str = paramIntent.getAction();
    if ((!EMChatManager.getInstance().getNewMessageBroadcastAction().equals(str)) && (!"ui_message_list_action".equals(str)))
    {
      if (EMChatManager.getInstance().getAckMessageBroadcastAction().equals(str))
      {
        // Ack broadcasts carry the message id in "msgid" and the peer in "from".
        String msgId = paramIntent.getStringExtra("msgid");
        String from = paramIntent.getStringExtra("from");
        EMConversation localEMConversation = EMChatManager.getInstance().getConversation(from);
        // A null conversation or message is skipped.
        if (localEMConversation != null)
        {
          EMMessage localEMMessage = localEMConversation.getMessage(msgId);
          if (localEMMessage != null) {
            // Only the in-memory flag changes, and the list is not refreshed.
            localEMMessage.isAcked = true;
          }
        }
      }
    }
    else {
      this.activity.messageAdapter.loadConversations();
    }
  }
}
