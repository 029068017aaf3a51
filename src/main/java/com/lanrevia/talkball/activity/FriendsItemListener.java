/*
 * Handles the new-friends list. A short tap on a friend invitation opens that user's page. A long
 * press opens a confirmation dialog whose result returns to the activity with request code 2 and
 * the row position.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.bean.Invitation;
import com.lanrevia.talkball.R;

final class FriendsItemListener
  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  final NewFriendsMsgActivity activity;
  
  private FriendsItemListener(NewFriendsMsgActivity activity)
  {
    this.activity = activity;
  }
  
  /**
   * The byte parameter only selects this package-visible constructor, and its value is ignored.
   */
  FriendsItemListener(NewFriendsMsgActivity activity, byte unused)
  {
    this(activity);
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Guard clauses make a null list or a null row a no-op.
    if (parent == null) {
      return;
    }
    Invitation invitation = (Invitation)parent.getItemAtPosition(position);
    if (invitation == null) {
      return;
    }
    String username = invitation.getUsername();
    // Only friend invitations (no group id) open the user page
    if ((TextUtils.isEmpty(invitation.getGroupId())) && (!TextUtils.isEmpty(username))) {
      this.activity.startActivity(new Intent(this.activity, UserActivity.class).putExtra("hx_username", username));
    }
  }
  
  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position extra tells the result handler which row the dialog was about, and
    // titleIsCancel is passed to the dialog as given.
    Intent intent = new Intent(this.activity, DialogActivity.class).putExtra("msg", this.activity.getString(R.string.delete_friend_confirm)).putExtra("position", position).putExtra("titleIsCancel", true);
    this.activity.startActivityForResult(intent, 2);
    // Consumed, so releasing the press does not also open the user page.
    return true;
  }
}
