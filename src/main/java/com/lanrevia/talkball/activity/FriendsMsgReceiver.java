/*
 * Refreshes the new-friends list when the new-friends broadcast action arrives; a null intent or
 * any other action is ignored.
 */
package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FriendsMsgReceiver
  extends BroadcastReceiver
{
  final NewFriendsMsgActivity activity;
  
  private FriendsMsgReceiver(NewFriendsMsgActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * The byte argument is ignored and only picks this constructor.
   */
  FriendsMsgReceiver(NewFriendsMsgActivity activity, byte unused)
  {
    this(activity);
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if ((intent == null) || (!"ui_new_friends_msg_action".equals(intent.getAction()))) {
      return;
    }
    this.activity.refreshList();
  }
}
