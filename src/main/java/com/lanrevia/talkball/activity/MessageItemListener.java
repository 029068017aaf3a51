/*
 * Handles the conversation list. A tap opens a chat with the conversation's user unless that user
 * is the logged-in account. A long press shows a context popup for that position, anchored under
 * the pressed row.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.easemob.chat.EMConversation;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.controls.ConversationMenuPopup;
import com.lanrevia.talkball.utils.ToastUtils;

final class MessageItemListener
  implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  final MyMessageActivity activity;
  
  private MessageItemListener(MyMessageActivity activity)
  {
    this.activity = activity;
  }
  
  MessageItemListener(MyMessageActivity activity, byte unused)
  {
    this(activity);
  }
  
  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Every list item must be an EMConversation; any other item type would throw
    // ClassCastException here.
    String username = ((EMConversation)parent.getItemAtPosition(position)).getUserName();
    // Chatting with oneself is not allowed
    if (username.equals(TalkBallApplication.getInstance().getAccount().getUsername())) {
      ToastUtils.showToast(this.activity, this.activity.getString(R.string.cannot_chat_with_self), Toast.LENGTH_SHORT);
    } else {
      // Uses the application as the Intent's context, and the chat partner travels in the
      // user_name extra.
      Intent intent = new Intent(this.activity.getApplication(), ChatActivity.class).putExtra("user_name", username);
      this.activity.startActivity(intent);
    }
  }
  
  @Override
  public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The popup gets the adapter and position so it can act on that conversation, and offsets 0,0
    // place it right below the row.
    new ConversationMenuPopup(this.activity, this.activity.messageAdapter, position).showAsDropDown(view, 0, 0);
    // Consumed, so releasing the press does not also open the chat.
    return true;
  }
}
