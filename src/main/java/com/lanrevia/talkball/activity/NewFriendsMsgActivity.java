/*
 * Shows the friend invitations stored by NewFriendsDao and keeps the list equal to that store.
 * refreshList reloads every row; it runs after onCreate, after a delete and after a clear. A
 * result with request code 2 and a "position" extra deletes that invitation's rows by username,
 * refreshes, and declines a received invitation on a new thread. Clearing all rows sends
 * "ui_new_friends_msg_action". Both this screen and the contact list listen for that action.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.FriendsMsgAdapter;
import com.lanrevia.talkball.bean.Invitation;
import com.lanrevia.talkball.bean.InviteStatus;
import com.lanrevia.talkball.emc.chat.NewFriendsDao;
import com.lanrevia.talkball.service.TitleBarHelper;
import com.lanrevia.talkball.utils.ListViewUtils;

import java.util.List;

public class NewFriendsMsgActivity extends BaseActivity implements View.OnClickListener {
  
  private FriendsMsgReceiver friendsReceiver;
  private NewFriendsDao inviteStore;
  
  private FriendsMsgAdapter friendsAdapter;
  
  /**
   * A full replace (clear, then addAll), so the list mirrors the store exactly.
   */
  final void refreshList() {
    
    List<Invitation> invitations = inviteStore.loadAll();
    
    friendsAdapter.clear();
    
    friendsAdapter.addAll(invitations);
    
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    
    if (data == null || resultCode != RESULT_OK) return;
    
    switch (requestCode) {
    
    case 2:
      
      final int position = data.getIntExtra("position", -1);
      // -1 means no position was sent, so nothing is deleted.
      if (position == -1) return;
      
      final Invitation invitation = friendsAdapter.getItem(position);
      if (invitation == null) return;
      
      // Removes every stored row whose hx_username matches, so repeated invitations from one user
      // go together.
      inviteStore.deleteWhere("hx_username", invitation.getUsername());
      
      refreshList();
      
      // an invitation we received is answered in the background
      if (invitation.getStatus() == InviteStatus.BEINVITEED) {
        
        // The decline runs on its own thread, away from the UI thread. The local row is already
        // gone before it starts.
        new Thread(new DeclineInvitationTask(this, invitation)).start();
      }
    }
    
  }
  
  @Override
  public void onClick(View v) {
    
    switch (v.getId()) {
    
    case R.id.cTitleRightButton:
      
      finish();
      
      break;
    
    case R.id.rightbt_text:
      
      // Empties the store before refreshing, so the list comes out empty.
      inviteStore.deleteAll();
      refreshList();
      
      // The contact screen's badge counts these same stored rows, and this broadcast tells it the
      // count changed.
      sendBroadcast(new Intent("ui_new_friends_msg_action"));
      
      break;
    
    }
    
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reuses the contact screen's layout, which supplies the android.R.id.list view used below.
    setContentView(R.layout.activity_my_contact);
    
    TitleBarHelper.init(this, R.string.title_new_friend, R.drawable.ic_back, -1);
    TitleBarHelper.setRightButton(getString(R.string.action_clear_list), this);
    
    friendsReceiver = new FriendsMsgReceiver(this, (byte) 0);
    registerReceiver(friendsReceiver, new IntentFilter("ui_new_friends_msg_action"));
    
    ListView listView = (ListView) findViewById(android.R.id.list);
    
    ListViewUtils.setListDivider(listView);
    
    // Fetched before the adapter and refreshList, since both read from it.
    inviteStore = NewFriendsDao.getInstance(this);
    
    friendsAdapter = new FriendsMsgAdapter(this, inviteStore);
    
    listView.setAdapter(friendsAdapter);
    
    FriendsItemListener friendsItemListener = new FriendsItemListener(this, (byte) 0);
    listView.setOnItemLongClickListener(friendsItemListener);
    listView.setOnItemClickListener(friendsItemListener);
    
    refreshList();
    
  }
  
  @Override
  protected void onDestroy() {
    
    unregisterReceiver(friendsReceiver);
    
    super.onDestroy();
  }
  
}
