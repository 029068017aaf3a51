/*
 * Lists chat conversations and reloads them from the adapter each time the screen resumes. A
 * receiver registered in onCreate takes the chat library's new-message and ack broadcasts plus
 * "ui_message_list_action", and is unregistered in onDestroy. One listener object handles both
 * taps and long presses on rows. The title's right text button opens the contact screen with
 * request code 1.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.ConversationAdapter;
import com.lanrevia.talkball.service.TitleBarHelper;
import com.lanrevia.talkball.utils.ListViewUtils;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
  
  /**
   * Created in onCreate and released in onDestroy, so it lives exactly as long as the activity.
   */
  private MessageAckReceiver messageReceiver;
  private ListView messageList;
  ConversationAdapter messageAdapter;
  
  @Override
  public void onClick(View v) {
    
    switch (v.getId()) {
    
    case R.id.cTitleRightButton:
      
      finish();
      
      break;
    case R.id.rightbt_text:
      
      startActivityForResult(new Intent(MyMessageActivity.this, MyContactActivity.class), 1);
      
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_message);
    
    // Created before the list view is looked up so it can be attached as soon as the list is
    // found.
    messageAdapter = new ConversationAdapter(this);
    
    TitleBarHelper.init(this, R.string.title_my_message, R.drawable.ic_back, -1);
    TitleBarHelper.setRightButton(getString(R.string.title_contact_action), this);
    
    messageList = (ListView) findViewById(android.R.id.list);
    
    ListViewUtils.setListDivider(messageList);
    
    messageList.setAdapter(messageAdapter);
    
    // The same instance is attached for click and long click, so both gestures share one object.
    MessageItemListener messageItemListener = new MessageItemListener(this, (byte) 0);
    messageList.setOnItemClickListener(messageItemListener);
    messageList.setOnItemLongClickListener(messageItemListener);
    
    messageReceiver = new MessageAckReceiver(this, (byte) 0);
    // Receives the chat library's new-message and ack broadcasts plus the app's own refresh action.
    // Priority 10 places it ahead of lower-priority receivers for ordered broadcasts.
    IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
    intentFilter.addAction("ui_message_list_action");
    intentFilter.addAction(EMChatManager.getInstance().getAckMessageBroadcastAction());
    intentFilter.setPriority(10);
    registerReceiver(messageReceiver, intentFilter);
    
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    
    // Reloading on every resume, not only in onCreate, lets the list reflect conversations changed
    // while another screen was in front.
    messageAdapter.loadConversations();
    
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    unregisterReceiver(messageReceiver);
  }
  
}
