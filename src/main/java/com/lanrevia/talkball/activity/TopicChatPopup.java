/*
 * Adapts the shared chat tools popup for topic chat. After the base layout is built, the host row
 * is hidden, a host-quotes entry is shown, and the cancel-host entry is relabelled as leaving the
 * voice live.
 */
package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.ChatToolsPopup;

final class TopicChatPopup
  extends ChatToolsPopup
{
  final TopicChatActivity activity;
  
  TopicChatPopup(TopicChatActivity activity, Activity context, View.OnClickListener onClickListener)
  {
    super(context, onClickListener);
    this.activity = activity;
  }
  
  @Override
  protected final View createContentView(Context context, View.OnClickListener onClickListener)
  {
    View view = super.createContentView(context, onClickListener);
    view.findViewById(R.id.chat_menu_rl_host).setVisibility(View.GONE);
    TextView hostWordsText = (TextView)view.findViewById(R.id.chat_menu_tv_view_host_words);
    hostWordsText.setVisibility(View.VISIBLE);
    // Both labels are hardcoded strings in code, not resources.
    hostWordsText.setText("主播语录");
    TextView exitLiveText = (TextView)view.findViewById(R.id.chat_menu_tv_cancel_host);
    exitLiveText.setText("退出语音直播");
    exitLiveText.setVisibility(View.VISIBLE);
    return view;
  }
}
