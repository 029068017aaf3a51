/*
 * Hosts the conversation named by the user_name extra and hands the message views and actions to
 * ChatManager. The title shows the user's nick when UserDao has one, and the raw username
 * otherwise. The settings button opens ChatSettingActivity, whose custom result codes 100 and 101
 * clear the history or blacklist the peer. A contact-deleted broadcast receiver is registered from
 * onCreate until onDestroy.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.ChatManager;
import com.lanrevia.talkball.emc.chat.UserDao;

/**
 *聊天界面
 */

public class ChatActivity extends BaseActivity implements View.OnClickListener {
	public static final String EXTRA_CHAT_TYPE = "chat_type";
	private BroadcastReceiver contactDeletedReceiver = new ContactDeletedReceiver(ChatActivity.this);
	ChatManager chatHelper;

	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Every result goes to ChatManager first, before the settings codes are checked.
		chatHelper.onActivityResult(requestCode, resultCode, data);
		if(data!= null){
			// Switches on resultCode, not requestCode. ChatSettingActivity returns 100 or 101 with
			// its own intent as data, so data is non-null in those cases.
			switch(resultCode){
			case 100:
				chatHelper.clearChatHistory();
				break;
			case 101:
				chatHelper.addToBlacklist(chatHelper.getConversationId());
				break;
			default:
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.cTitleRightButton:
			this.finish();
			break;
		case R.id.rightbt_text:
			Intent i = new Intent(this, ChatSettingActivity.class);
			i.putExtra("user_name", chatHelper.getConversationId());
			startActivityForResult(i, 1);
			break;
		default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		String userName = getIntent().getStringExtra("user_name");
		// Looks in the all-users set first and falls back to getUser. If both miss, nick stays
		// null and the title uses the username.
		User user = UserDao.getInstance(this).getFromAll(userName);
		if(user == null){
			user = UserDao.getInstance(this).getUser(userName);
		}
		String nick = null;
		if(user!= null){
			nick = user.getNick();
		}
		// Chat type defaults to 1 when the extra is absent; ChatRoomActivity passes 2.
		chatHelper = new ChatManager(this,userName,"", getIntent().getIntExtra(EXTRA_CHAT_TYPE, 1));
		
		TitleBarHelper.init(this, 0, R.drawable.bt_back, -1);
		TitleBarHelper.setRightText(getString(R.string.setting), this);
		TitleBarHelper.setTitle(TextUtils.isEmpty(nick)?userName:nick);
		chatHelper.initViews();
		
		registerReceiver(contactDeletedReceiver, new IntentFilter("contact_deleted_action"));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper is released once and nulled, so a repeated destroy path does not release it
		// twice.
		if (chatHelper != null) {
			chatHelper.release();
			chatHelper = null;
		}
		unregisterReceiver(contactDeletedReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes the expression panel if it is open and consumes the key. Only a
			// press with the panel closed reaches the default handling.
			if (chatHelper.hideExpressionIfShown()) {
				return true;
			} 
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		chatHelper.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		chatHelper.refresh();
	}
}
