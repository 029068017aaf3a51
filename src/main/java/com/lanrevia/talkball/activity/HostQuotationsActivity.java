/*
 * Lists the admin messages of an Easemob group conversation whose id comes from the "hx_groupid"
 * extra. A receiver registered in onCreate for "action_update_host_quotations_message" is built
 * around this activity. The static refreshMessageList invalidates the adapter and scrolls to the
 * end. The title's right button opens ChatActivity for the "hx_username" user when that extra is
 * present.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.MessageAdapter;
import com.lanrevia.talkball.emc.ChatAdapter;
import com.lanrevia.talkball.emc.chat.ChatMessages;

import java.util.List;

public class HostQuotationsActivity extends BaseActivity implements View.OnClickListener
{
	String groupId;

	private String userName;

	MessageAdapter messageAdapter;

	public static ChatAdapter chatSession;

	ListView listView;

	/**
	 * 刷新消息列表并滚动到最后一条
	 */
	static void refreshMessageList(HostQuotationsActivity activity)
	{
		EMConversation conversation = EMChatManager.getInstance().getConversation(activity.groupId);
		activity.messageAdapter.notifyDataSetInvalidated();
		// The index comes from the whole conversation's message count, not from the adapter's
		// size. With 10 messages it selects position 9.
		activity.listView.setSelection(conversation.getMsgCount() - 1);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.btn_back:
			finish();
			break;
		case R.id.cTitleRightButton:
			// Without a user name from the launching Intent, the chat button does nothing.
			if (!TextUtils.isEmpty(userName))
			{
				Intent intent = new Intent(getBaseContext(), ChatActivity.class).putExtra("user_name", userName);
				startActivityForResult(intent, 1);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_host_quotations);

		TitleBarHelper.setupTitleBar(this, 0, R.drawable.bar_button_chat, -1);
		TitleBarHelper.setTitle(getString(R.string.activity_title_host_popinfo));

		// 在onCreate里注册
		IntentFilter filter = new IntentFilter();

		filter.addAction("action_update_host_quotations_message");

		// The receiver field is initialized when the activity is constructed, so it already exists
		// here even though it is declared at the end of the class.
		registerReceiver(messageReceiver, filter);

		groupId = getIntent().getStringExtra("hx_groupid");
		userName = getIntent().getStringExtra("hx_username");

		messageAdapter = new MessageAdapter(this);

		listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(messageAdapter);
		listView.setBackgroundColor(Color.parseColor("#F4F4F4"));

		EMConversation conversation = EMChatManager.getInstance().getConversation(groupId);

		List<EMMessage> messages = ChatMessages.getInstance().getAdminMessages(conversation);

		messageAdapter.addAll(messages);

		// The same count-based scroll as refreshMessageList, so the list opens at its latest
		// entry.
		listView.setSelection(conversation.getMsgCount() - 1);
	}

	private BroadcastReceiver messageReceiver = new HostQuotationsUpdateReceiver(this);
}
