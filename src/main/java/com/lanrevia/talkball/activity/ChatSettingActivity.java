/*
 * Chat settings screen for the user named by the user_name extra. Two switches start from boolean
 * preferences keyed by that username. Two text rows each close the screen with a custom result
 * code that ChatActivity acts on. The shield row is hidden when UserDao finds no username for this
 * user.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.controls.SwitchButton;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.utils.PreferenceUtils;

/**
 * 聊天设置Activity
 *
 */
public class ChatSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView placedTopView, shieldView;
	SwitchButton placedTopSwitch;
	private SwitchButton shieldSwitch;
	String userName;
	SharedPreferences placedTopPrefs, shieldPrefs;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.placed_top:// 清空聊天记录
			// Code 100 makes ChatActivity clear the chat history. The launching intent is
			// returned, so the caller sees non-null data.
			setResult(100, getIntent());
			finish();
			break;
		case R.id.black_list:// 将好友拉入黑名单
			// Code 101 makes ChatActivity add the conversation's user to the blacklist.
			setResult(101, getIntent());
			finish();
			break;
		case R.id.cTitleRightButton:// 返回
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		userName = getIntent().getStringExtra("user_name");
		// Each preference file stores one boolean per username.
		placedTopPrefs = PreferenceUtils.getPreferences(getApplicationContext(), "shared_key_placed_top", Context.MODE_PRIVATE);
		shieldPrefs = PreferenceUtils.getPreferences(getApplicationContext(), "shared_key_shielding", Context.MODE_PRIVATE);
		
		TitleBarHelper.init(this, R.string.chat_settings, R.drawable.bt_back, -1);
		placedTopSwitch = (SwitchButton) findViewById(R.id.placed_top_check_box);
		shieldSwitch = (SwitchButton) findViewById(R.id.shield_check_box);
		placedTopView = (TextView) findViewById(R.id.placed_top);
		shieldView = (TextView) findViewById(R.id.black_list);
		
		placedTopView.setOnClickListener(this);
		shieldView.setOnClickListener(this);
		
		// Both switches default to off when no value is stored for this username.
		placedTopSwitch.setChecked(placedTopPrefs.getBoolean(userName, false));
		placedTopSwitch.setOnCheckedChangeListener(new PreferenceCheckListener(this));
		
		shieldSwitch.setChecked(shieldPrefs.getBoolean(userName, false));
		shieldSwitch.setOnCheckedChangeListener(new MutualExclusiveCheckListener(this));
		
		// Uses the shieldView row, which carries the black_list id. An empty result hides the
		// blacklist action, so the 101 result cannot be sent for that user.
		if (TextUtils.isEmpty(UserDao.getInstance(this).findUsername(userName))) {
			shieldView.setVisibility(View.GONE);
		}
	}
}
