/*
 * Declines a pending invitation through the chat SDK on whichever thread runs this task. A friend
 * invitation is refused by username, and a group application is declined for that applicant and
 * group. Failures are printed and swallowed, so the caller gets no signal.
 */
package com.lanrevia.talkball.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.lanrevia.talkball.bean.Invitation;

final class DeclineInvitationTask
  implements Runnable
{
  final NewFriendsMsgActivity activity;
  private final Invitation invitation;
  
  DeclineInvitationTask(NewFriendsMsgActivity activity, Invitation invitation)
  {
    this.activity = activity;
    this.invitation = invitation;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // Without a group id it is a friend invitation, otherwise a group application
      if (this.invitation.getGroupId() == null)
      {
        EMChatManager.getInstance().refuseInvitation(this.invitation.getUsername());
        return;
      }
      EMGroupManager.getInstance().declineApplication(this.invitation.getUsername(), this.invitation.getGroupId(), null);
      return;
    }
    catch (Exception e)
    {
      // The error is only logged, and the task ends without telling the activity.
      e.printStackTrace();
    }
  }
}
