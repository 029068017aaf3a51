/*
 * Dispatches topic chat broadcasts by action. Host messages are shown, and a completed room close
 * triggers creating the audio room. A completed room creation joins audio and wires up the mic
 * button. Floating-state updates set the mic button's selected state, and an @ mention prefills
 * the input with the sender's name.
 */
package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.tencent.avsdk.QavUtils;
import com.lanrevia.talkball.R;

final class TopicChatReceiver
  extends BroadcastReceiver
{
  final TopicChatActivity activity;
  
  TopicChatReceiver(TopicChatActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (intent == null) {
      return;
    }
    String action = intent.getAction();
    if ("action_update_topic_host_message".equals(action))
    {
      this.activity.showMessage(intent);
      return;
    }
    if ("action_room_close_complete".equals(action))
    {
      QavUtils.createRoomFormQavsdk(this.activity.avEnabled, this.activity.chatRoom);
      return;
    }
    // Ignored while no menu popup exists, because joining audio and the host button both come from
    // it.
    if (("action_room_create_complete".equals(action)) && (this.activity.menuPopup != null))
    {
      this.activity.menuPopup.joinAudio();
      this.activity.chatController.bindMicButton((ImageView)this.activity.findViewById(R.id.topic_change_mic), this.activity.menuPopup.getHostButton());
      return;
    }
    if ("action_updata_floating_state".equals(action))
    {
      ((ImageView)this.activity.findViewById(R.id.topic_change_mic)).setSelected(intent.getBooleanExtra("isOpenMic", false));
      return;
    }
    // Unlike the checks above, this call needs a non-null action.
    if (action.equals("ACTION_MESSAGE_AT"))
    {
      // The input text is replaced, not appended to, with "@" plus the sender, e.g. "@sender".
      String sender = intent.getStringExtra("SENDER_NIKE");
      ((EditText)this.activity.chatController.getInputBar().findViewById(R.id.chat_input)).setText("@" + sender);
    }
  }
}
