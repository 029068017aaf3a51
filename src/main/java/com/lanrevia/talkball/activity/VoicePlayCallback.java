/*
 * Drives a host voice message in topic chat through a tick cycle. It ticks only when the message's
 * local voice file exists as a regular file. Each tick simulates a click on the message image
 * while host push is enabled.
 */
package com.lanrevia.talkball.activity;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.lanrevia.talkball.service.TickCallback;

import java.io.File;

final class VoicePlayCallback
  implements TickCallback
{
  final TopicChatActivity activity;
  private final EMMessage voiceMessage;
  
  VoicePlayCallback(TopicChatActivity activity, EMMessage voiceMessage)
  {
    this.activity = activity;
    this.voiceMessage = voiceMessage;
  }
  
  @Override
  public final void onStart() {}
  
  @Override
  public final boolean shouldStop()
  {
    // Always reports true.
    return true;
  }
  
  @Override
  public final void onTick()
  {
    if (this.activity.hostPushEnabled) {
      this.activity.messageImageView.performClick();
    }
  }
  
  @Override
  public final boolean shouldTick()
  {
    // The body must be a VoiceMessageBody; any other body type would throw ClassCastException.
    File voiceFile = new File(((VoiceMessageBody)this.voiceMessage.getBody()).getLocalUrl());
    return (voiceFile.exists()) && (voiceFile.isFile());
  }
}
