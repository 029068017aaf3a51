package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.controls.ConversationMenuPopup;
import com.lanrevia.talkball.utils.ToastUtils;

/**
 * A click opens a chat with the conversation's user, and a long click shows the conversation menu
 * for that row.
 */
final class MessageItemListener
  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  final MyMessageActivity activity;
  
  private MessageItemListener(MyMessageActivity paramMyMessageActivity)
  {
    this.activity = paramMyMessageActivity;
  }
  
  /**
   * The byte argument is ignored and only selects this package-visible constructor.
   */
  MessageItemListener(MyMessageActivity paramMyMessageActivity, byte paramByte)
  {
    this(paramMyMessageActivity);
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Items must be EMConversation, or the cast throws.
    String str = ((EMConversation)paramAdapterView.getItemAtPosition(paramInt)).getUserName();
    // Chatting with oneself is not allowed
    if (str.equals(TalkBallApplication.getInstance().getAccount().getUsername())) {
      ToastUtils.showToast(this.activity, this.activity.getString(2131296309), 0);
    } else {
      // ChatActivity receives the peer under "user_name".
      Intent localIntent = new Intent(this.activity.getApplication(), ChatActivity.class).putExtra("user_name", str);
      this.activity.startActivity(localIntent);
    }
  }
  
  @Override
  public final boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    new ConversationMenuPopup(this.activity, this.activity.messageAdapter, paramInt).showAsDropDown(paramView, 0, 0);
    // Consumed, so releasing the press does not also open the chat.
    return true;
  }
}
