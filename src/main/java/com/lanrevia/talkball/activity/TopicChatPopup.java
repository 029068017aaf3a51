package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrevia.talkball.controls.ChatToolsPopup;

/**
 * Chat tools popup variant for topic chat.
 */
final class TopicChatPopup
  extends ChatToolsPopup
{
  final TopicChatActivity activity;
  
  TopicChatPopup(TopicChatActivity paramTopicChatActivity, Activity paramActivity, View.OnClickListener paramOnClickListener)
  {
    super(paramActivity, paramOnClickListener);
    this.activity = paramTopicChatActivity;
  }
  
  @Override
  protected final View createContentView(Context paramContext, View.OnClickListener paramOnClickListener)
  {
    View localView = super.createContentView(paramContext, paramOnClickListener);
    // Hides one standard entry and shows two extra entries with fixed labels, leaving the other
    // entries from the base view unchanged.
    localView.findViewById(2131099948).setVisibility(8);
    TextView localTextView1 = (TextView)localView.findViewById(2131099953);
    localTextView1.setVisibility(0);
    localTextView1.setText("主播语录");
    TextView localTextView2 = (TextView)localView.findViewById(2131099954);
    localTextView2.setText("退出语音直播");
    localTextView2.setVisibility(0);
    return localView;
  }
}
