package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.avsdk.QavUtils;

/**
 * Dispatches topic chat broadcasts by action. Null intents and unmatched actions do nothing.
 */
final class TopicChatReceiver
  extends BroadcastReceiver
{
  final TopicChatActivity activity;
  
  TopicChatReceiver(TopicChatActivity paramTopicChatActivity)
  {
    this.activity = paramTopicChatActivity;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent == null) {
      return;
    }
    String str = paramIntent.getAction();
    if ("action_update_topic_host_message".equals(str))
    {
      this.activity.showMessage(paramIntent);
      return;
    }
    if ("action_room_close_complete".equals(str))
    {
      // After the room is closed, it is created again from the current avEnabled setting.
      QavUtils.createRoomFormQavsdk(this.activity.avEnabled, this.activity.chatRoom);
      return;
    }
    // Ignored while menuPopup is null.
    if (("action_room_create_complete".equals(str)) && (this.activity.menuPopup != null))
    {
      this.activity.menuPopup.joinAudio();
      // Ties the microphone button to the popup's host button.
      this.activity.chatController.bindMicButton((ImageView)this.activity.findViewById(2131099815), this.activity.menuPopup.getHostButton());
      return;
    }
    if ("action_updata_floating_state".equals(str))
    {
      ((ImageView)this.activity.findViewById(2131099815)).setSelected(paramIntent.getBooleanExtra("isOpenMic", false));
      return;
    }
    if (str.equals("ACTION_MESSAGE_AT"))
    {
      // The sender's nickname prefixed with "@" replaces the input text.
      String sender = paramIntent.getStringExtra("SENDER_NIKE");
      ((EditText)this.activity.chatController.getInputBar().findViewById(2131099853)).setText("@" + sender);
    }
  }
}
