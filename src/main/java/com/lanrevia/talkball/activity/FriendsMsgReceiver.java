package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the new-friends list on "ui_new_friends_msg_action". Null intents and other actions are
 * ignored.
 */
final class FriendsMsgReceiver
  extends BroadcastReceiver
{
  final NewFriendsMsgActivity activity;
  
  private FriendsMsgReceiver(NewFriendsMsgActivity paramNewFriendsMsgActivity)
  {
    this.activity = paramNewFriendsMsgActivity;
  }
  
  FriendsMsgReceiver(NewFriendsMsgActivity paramNewFriendsMsgActivity, byte paramByte)
  {
    this(paramNewFriendsMsgActivity);
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if ((paramIntent == null) || (!"ui_new_friends_msg_action".equals(paramIntent.getAction()))) {
      return;
    }
    this.activity.refreshList();
  }
}
