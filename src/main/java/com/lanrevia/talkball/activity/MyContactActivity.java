/*
 * Shows the friend list under three fixed header rows: a search bar, a new-friends row with an
 * unread badge, and a blacklist row. The rows come from the application's sorted users, and
 * updateContacts replaces them and refreshes the badge. A receiver registered in onCreate for the
 * contact-list and new-friends actions stays registered until onDestroy. When a screen started
 * with request code 2 returns OK with a "position" extra, that contact is taken from the adapter.
 * A signed delete-friend request is then posted, with the user DAO and the user handed to its
 * handler.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.adapter.UserAdapter2;
import com.lanrevia.talkball.bean.Invitation;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.NewFriendsDao;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.service.TitleBarHelper;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ListUtils;

import java.util.List;

public class MyContactActivity extends BaseActivity implements View.OnClickListener {
  
  private EditText searchEdit;
  /**
   * Built with the activity when the field is initialised, and attached to the search box in
   * onCreate.
   */
  private TextWatcher searchWatcher = new ContactSearchWatcher(this);
  ImageView clearButton;
  
  @Override
  public void onClick(View v) {
    
    switch (v.getId()) {
    
    case R.id.cTitleRightButton:
      
      finish();
      
      break;
    
    case R.id.rightbt_text:
      
      startActivity(new Intent(this, AddFriendActivity.class));
      
      break;
    
    case R.id.iv_search_clear:
      
      searchEdit.setText("");
      
      break;
    
    }
    
  }
  
  /**
   * Set in onCreate to the arrow icon of the blacklist row. It is visible only while the contact
   * list is empty.
   */
  View emptyView;
  
  private ContactReceiver contactReceiver;
  
  /**
   * The badge shows how many invitations NewFriendsDao has stored, so 3 rows show "3". With none,
   * the badge is set to GONE. It relies on unreadCountView, which only exists after onCreate has
   * inflated the header.
   */
  final void refreshUnreadCount() {
    
    NewFriendsDao dao = NewFriendsDao.getInstance(this);
    List<Invitation> invitations = dao.loadAll();
    if (invitations.size() > 0) {
      unreadCountView.setText(String.valueOf(invitations.size()));
      unreadCountView.setVisibility(View.VISIBLE);
    } else {
      unreadCountView.setVisibility(View.GONE);
    }
    
  }
  
  /**
   * Takes the activity explicitly and swaps the whole adapter content for users. emptyView is
   * shown when users is null or empty and hidden otherwise.
   */
  static void updateContacts(MyContactActivity activity, List<User> users) {
    
    if (ListUtils.isEmpty(users)) {
      activity.emptyView.setVisibility(View.VISIBLE);
    } else {
      activity.emptyView.setVisibility(View.GONE);
    }
    
    // Clearing first makes this a full replacement, so repeated calls never duplicate rows.
    activity.contactAdapter.clear();
    activity.contactAdapter.addAll(users);
    activity.refreshUnreadCount();
    
  }
  
  private TextView unreadCountView;
  
  @Override
  protected void onResume() {
    super.onResume();
    
    // Invitations can change while another screen is in front, so the count is recomputed each
    // time this screen returns.
    refreshUnreadCount();
    
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_contact);
    
    TitleBarHelper.init(this, R.string.title_my_friend, R.drawable.ic_back, -1);
    TitleBarHelper.setRightButton(getString(R.string.title_add_friend_here), this);
    
    List<User> allUsers = TalkBallApplication.getInstance().getSortedUsers(true, true);
    contactAdapter = new UserAdapter2(this, allUsers);
    
    ListView listView = (ListView) findViewById(android.R.id.list);
    
    View searchView = View.inflate(this, R.layout.search_bar, null);
    searchEdit = (EditText) searchView.findViewById(R.id.et_search);
    clearButton = (ImageView) searchView.findViewById(R.id.iv_search_clear);
    clearButton.setOnClickListener(this);
    searchEdit.addTextChangedListener(searchWatcher);
    
    // A header with isSelectable false produces no item click, so only real contact rows reach the
    // item listeners.
    listView.addHeaderView(searchView, null, false);
    
    View friendhead = View.inflate(this, R.layout.center_me_item, null);
    // The inner padding view keeps the row's horizontal padding with no vertical padding. The row
    // itself then drops all of its padding.
    friendhead.findViewById(R.id.padding).setPadding(friendhead.getPaddingLeft(), 0, friendhead.getPaddingRight(), 0);
    friendhead.setPadding(0, 0, 0, 0);
    ImageView avatarView = (ImageView) friendhead.findViewById(R.id.img_header);
    avatarView.setImageResource(R.drawable.ic_blue_reply);
    ((TextView) friendhead.findViewById(R.id.tv_me_name)).setText(getString(R.string.item_new_friend));
    unreadCountView = (TextView) friendhead.findViewById(R.id.avatar_red_dot);
    friendhead.findViewById(R.id.iv_me_arrow).setVisibility(View.VISIBLE);
    friendhead.setOnClickListener(new NewFriendsClickListener(this));
    
    listView.addHeaderView(friendhead, null, false);
    
    View contacthead = View.inflate(this, R.layout.center_me_item, null);
    contacthead.findViewById(R.id.padding).setPadding(contacthead.getPaddingLeft(), 0, contacthead.getPaddingRight(), 0);
    contacthead.setPadding(0, 0, 0, 0);
    ImageView avatarView2 = (ImageView) contacthead.findViewById(R.id.img_header);
    avatarView2.setImageResource(R.drawable.ic_emoji_sad);
    ((TextView) contacthead.findViewById(R.id.tv_me_name)).setText(getString(R.string.item_my_blacklist));
    emptyView = contacthead.findViewById(R.id.iv_me_arrow);
    // Matches the rule in updateContacts, so the first display agrees with later refreshes.
    if (ListUtils.isEmpty(allUsers)) {
      emptyView.setVisibility(View.VISIBLE);
    }
    
    contacthead.setOnClickListener(new BlackListClickListener(this));
    
    listView.addHeaderView(contacthead, null, false);
    
    // The adapter is set after the three headers, so ListView positions count those headers before
    // the first contact row.
    listView.setAdapter(contactAdapter);
    
    listView.setOnItemClickListener(new ContactItemClickListener(this));
    
    listView.setOnItemLongClickListener(new ContactItemLongClickListener(this));
    
    // A single receiver handles both actions. NewFriendsMsgActivity sends the new-friends action
    // after it clears its list.
    contactReceiver = new ContactReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("ui_contact_list_action");
    intentFilter.addAction("ui_new_friends_msg_action");
    registerReceiver(contactReceiver, intentFilter);
    
  }
  
  @Override
  protected void onDestroy() {
    
    unregisterReceiver(contactReceiver);
    
    super.onDestroy();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    
    // Without data there is no "position" extra to read, so the result is ignored.
    if (data == null || resultCode != RESULT_OK) return;
    
    switch (requestCode) {
    
    case 2:
      
      final int position = data.getIntExtra("position", -1);
      // -1 is the default returned when no "position" extra was sent.
      if (position == -1) return;
      
      // The position is used directly as an index into the adapter. A null item ends the flow
      // without a request.
      final User user = contactAdapter.getItem(position);
      if (user == null) return;
      
      String url = HttpUtils.buildSignedUrl("http://api.service.example/app/member/deletefriend", TalkBallApplication.getInstance().getPassword(), user.getUsername());
      
      final UserDao dao = UserDao.getInstance(this);
      
      HttpUtils.getClient().post(url, new DeleteContactHandler(this, this, dao, user));
      
      break;
    }
  }
  
  UserAdapter2 contactAdapter;
}
