package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.bean.Invitation;

/**
 * A click opens the user page for friend invitations, and a long click asks to confirm an action
 * on that row.
 */
final class FriendsItemListener
  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  final NewFriendsMsgActivity activity;
  
  private FriendsItemListener(NewFriendsMsgActivity paramNewFriendsMsgActivity)
  {
    this.activity = paramNewFriendsMsgActivity;
  }
  
  /**
   * The byte argument is ignored and only selects this package-visible constructor.
   */
  FriendsItemListener(NewFriendsMsgActivity paramNewFriendsMsgActivity, byte paramByte)
  {
    this(paramNewFriendsMsgActivity);
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (paramAdapterView == null) {
      return;
    }
    // Items must be Invitation, or the cast throws.
    Invitation localInvitation = (Invitation)paramAdapterView.getItemAtPosition(paramInt);
    if (localInvitation == null) {
      return;
    }
    String str = localInvitation.getUsername();
    // Only friend invitations (no group id) open the user page
    if ((TextUtils.isEmpty(localInvitation.getGroupId())) && (!TextUtils.isEmpty(str))) {
      this.activity.startActivity(new Intent(this.activity, UserActivity.class).putExtra("hx_username", str));
    }
  }
  
  @Override
  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The row position travels in the extras so the dialog result can name the row. Request code 2
    // identifies this result.
    Intent localIntent = new Intent(this.activity, DialogActivity.class).putExtra("msg", this.activity.getString(2131296311)).putExtra("position", paramInt).putExtra("titleIsCancel", true);
    this.activity.startActivityForResult(localIntent, 2);
    // Consumed, so releasing the press does not also open the user page.
    return true;
  }
}
