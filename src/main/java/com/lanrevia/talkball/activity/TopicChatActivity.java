/*
 * Runs the chat screen for the Talk passed as the CHATROOM extra. onCreate reads the room, picks a
 * one- or two-person layout and fills the header. It hands the chat area to a ChatManager, starts
 * the audio/video room through QavUtils and registers a receiver for five room actions.
 * showMessage puts one admin message into the top banner. All header and popup-menu clicks land in
 * onClick, which works on this activity's state, the ChatManager and the app-wide AV control.
 * onResume, onPause, onKeyDown and onActivityResult call chatController without a null check, so
 * onCreate must have built it first.
 */
package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.tencent.avsdk.QavUtils;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Album;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.controls.ChatToolsPopup;
import com.lanrevia.talkball.emc.ChatManager;
import com.lanrevia.talkball.emc.chat.ChatMessages;
import com.lanrevia.talkball.service.DelayedTask;
import com.lanrevia.talkball.service.MessageViewBinder;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.PreferenceUtils;
import com.lanrevia.talkball.utils.StringUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicChatActivity extends BaseActivity implements View.OnClickListener {
	
	private String roomName;
	private String notice;
    private String endTime;
    private String startTime;
	/**
	 * Notify toggle state; onCreate loads it from pushPreferenceKey with a default of true, and
	 * every tap on topic_notify flips it and writes it back.
	 */
	boolean hostPushEnabled;
	boolean avEnabled;
	private String pushPreferenceKey = "host_push_key";
    private String roomTime;
    Talk chatRoom;
    ChatManager chatController;
    
    private String userAvatarUrl;
	private String hostAvatarUrl;
	private String hostUsername;
	private String hostName;
	private String guestUsername;
	private TextView noticeView;

	private ImageView hostAvatarView;
	private ImageView userAvatarView;
	private ImageView speakerButton;
	private ImageView guestAvatarView;
	private ImageView closeButton;
	private ImageView micButton;
	private ImageView speakerIcon;
	
	private TextView titleView;
	private TextView timeView;
	private TextView hostNameView;
	private TextView guestNameView;

	ImageView messageImageView;
	private TextView messageTextView;
	private ImageView senderAvatarView;
	/**
	 * Holds at most one pending task, started only for voice messages; it is cancelled when
	 * another message is shown and in onDestroy.
	 */
	private DelayedTask autoHideTask;
	private MessageViewBinder messageRenderer;

	/**
	 * Registered in onCreate and unregistered in onDestroy; both calls must stay paired so the
	 * receiver is not leaked.
	 */
	private BroadcastReceiver updateReceiver = new TopicChatReceiver(this);
	/**
	 * Assigned only as the last step of onCreate, so code that shows it checks for null first.
	 */
	ChatToolsPopup menuPopup;	

	/**
	 * Shows either the message named by the msgid extra or, when that extra is empty or cannot be
	 * read, the last admin message of the room's group. A null intent makes getStringExtra throw,
	 * the catch absorbs it and messageId stays empty, so onCreate's showMessage(null) gets the
	 * latest admin message.
	 */
	final void showMessage(Intent intent) {
		String messageId = "";
		try {
			messageId = intent.getStringExtra("msgid");
		} catch (Exception e) {
		}

		EMMessage message;
		if (StringUtils.isEmpty(messageId)) {
			message = ChatMessages.getInstance().findLastAdminMessage(chatRoom.getGroupId());
		} else {
			message = EMChatManager.getInstance().getMessage(messageId);
		}

		// Only a message that ChatMessages counts as an admin message is shown; a missing or
		// ordinary message gets the no-message text instead.
		if ((message != null) && ChatMessages.getInstance().isAdminMessage(message)) {
			// Both views start hidden and each case below hands one of them to the binder; a
			// message type without a case leaves both hidden.
			messageImageView.setVisibility(View.GONE);
			messageTextView.setVisibility(View.GONE);

			if (message == null) {
				senderAvatarView.setImageResource(R.drawable.ic_public_live);
				messageTextView.setVisibility(View.VISIBLE);
				messageTextView.setText(getString(R.string.chat_no_message));
			} else {
				ImageUtils.displayImage2(message.getStringAttribute("sender_icon", null), senderAvatarView, R.drawable.ic_chat_user, true);

				senderAvatarView.setTag(message.getFrom());

				// Cancels the task left by an earlier voice message so its callback cannot fire
				// for a message that has since been replaced.
				if (autoHideTask != null) {
					autoHideTask.cancel();
					autoHideTask = null;
				}

				// Created on first use and reused for every later message.
				if (messageRenderer == null) {
					messageRenderer = new MessageViewBinder(this);
				}

				switch (message.getType()) {
				case TXT:
					messageRenderer.bindArticle(messageTextView, message);
					break;
				case IMAGE:
					messageRenderer.bindPicture(messageTextView, message);
					break;
				case LOCATION:
					messageRenderer.bindLocation(messageTextView, message);
					break;
				case VIDEO:
					messageRenderer.bindVideo(messageTextView, message);
					break;
				case VOICE:
					// Voice goes to the image view through the static binder with ChatManager's
					// adapter, and a VoicePlayCallback for this message is scheduled through
					// DelayedTask with both arguments set to 1000; keeping it in autoHideTask lets
					// it be cancelled.
					MessageViewBinder.bindImage(messageImageView, message, chatController.getAdapter());
					autoHideTask = new DelayedTask(new VoicePlayCallback(this, message), 1000).start(1000);
					break;
				case FILE:
					messageRenderer.bindFile(messageTextView, message);
					break;
				}
			}

		} else {
			messageImageView.setVisibility(View.GONE);
			messageTextView.setVisibility(View.VISIBLE);
			messageTextView.setText(getString(R.string.chat_no_message));
		}
	}

	/**
	 * Does nothing when the popup is absent or already hidden, so every menu action can call it
	 * without checks.
	 */
	private void dismissPopup() {
		if ((menuPopup != null) && menuPopup.isShowing()) {
			menuPopup.dismiss();
		}
	}

	public final Talk getChatRoom() {
		return chatRoom;
	}

	/**
	 * Guest comes first and host second; in a one-user room guestUsername is never set, so index 0
	 * holds null.
	 */
	public final List<String> getUsernames() {
		List<String> userList = new ArrayList<String>();
		userList.add(guestUsername);
		userList.add(hostUsername);
		return userList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// ChatManager sees every result first. After that, only results that carry data are
		// handled here: code 100 clears the history and 101 reloads the current conversation.
		chatController.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			switch (resultCode) {
			case 100:
				chatController.clearChatHistory();
				break;
			case 101:
				chatController.loadConversation(chatController.getConversationId());
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent = new Intent(TopicChatActivity.this, UserActivity.class);
		if(view.getId() == R.id.live_host_user) {		//个人信息中心
			intent.putExtra("hx_username", hostUsername);
			startActivity(intent);
		} else if (view.getId() == R.id.live_guest_user) {	
			intent.putExtra("hx_username", guestUsername);
			startActivity(intent);
		} else if (view.getId() == R.id.back) {		//点击关闭
			finish();
		} else if (view.getId() == R.id.topic_notify) { 	//点击消息预警
			// The icon follows the same rule as in onCreate: enabled shows the unpush drawable and
			// disabled shows the push drawable.
			hostPushEnabled = !hostPushEnabled;

			PreferenceUtils.putBoolean(this, pushPreferenceKey, hostPushEnabled);

			if (hostPushEnabled) {
				speakerButton.setImageResource(R.drawable.ic_topic_chat_unpush);
			} else {
				speakerButton.setImageResource(R.drawable.ic_topic_chat_push);
			}

		} else if (view.getId() == R.id.topic_more) {		//点击'更多操作'按钮
			if (menuPopup != null) {
				menuPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		} else if (view.getId() == R.id.av_speaker) {	//点击音频输出转听筒
			TalkBallApplication.getInstance().getAvControl().getAVAudioControl().changeSpeaker(view, true);
		} else if (view.getId() == R.id.chat_menu_tv_membership) {	// 查看在线用户
			startActivity(new Intent(this, UserOnLineActivity.class) .putExtra("groupID", chatController.getConversationId()));
			dismissPopup();
		} else if (view.getId() == R.id.chat_menu_tv_view_host) {
			TalkBallApplication.getInstance().getAvControl().getAVAudioControl().changeMic((TextView) view, true);
			dismissPopup();
		} else if (view.getId() == R.id.chat_menu_tv_clear) {	// 清空消息记录
			chatController.clearChatHistory();
			dismissPopup();
		} else if (view.getId() == R.id.chat_menu_tv_cancel_host) {		//关闭群聊
			// Closes the AV room and sends the cancel_av_chatroom broadcast to other listeners
			// before leaving the screen.
			TalkBallApplication.getInstance().getAvControl().closeRoom();
			sendBroadcast(new Intent("cancel_av_chatroom"));
			dismissPopup();
			finish();
		} else if (view.getId() == R.id.chat_menu_tv_view_host_words) {		
			// The sender comes from this view's tag; String.valueOf turns a missing tag into the
			// text "null".
			String sender = String.valueOf(view.getTag());
			EMConversation conversation = EMChatManager.getInstance().getConversation(chatRoom.getGroupId());
			ChatMessages.getInstance().getAdminMessages(conversation);
			if (ChatMessages.getInstance().getAdminMessages(conversation).size()==0) {	//当没有快捷语时的提示
				ToastUtils.showToast(TopicChatActivity.this, getString(R.string.chat_no_message), 0);
				dismissPopup();
			} else {
				// The adapter cannot travel in an Intent, so it is handed over through a static
				// field before the activity starts.
				HostQuotationsActivity.chatSession = chatController.getAdapter();
				startActivity(new Intent(this, HostQuotationsActivity.class) .putExtra("hx_groupid", chatRoom.getGroupId())
						.putExtra("hx_username", sender));
				dismissPopup();
			}
		} else if (view.getId() == R.id.chat_menu_tv_cancel) {	// 关闭 '更多操作'
			dismissPopup();
		} else if (view.getId() == R.id.chat_btn_game) {
			// Request code 2003; the result comes back through onActivityResult, which passes it
			// to ChatManager first.
			startActivityForResult(new Intent(this, BuiltGameNextActivity.class), 2003);
			dismissPopup();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_update_topic_host_message");
		intentFilter.addAction("action_room_close_complete");
		intentFilter.addAction("action_room_create_complete");
		intentFilter.addAction("action_updata_floating_state");
		intentFilter.addAction("ACTION_MESSAGE_AT");
		registerReceiver(updateReceiver, intentFilter);
		chatRoom = new Talk();
		
		// Defaults to true when nothing has been saved yet.
		hostPushEnabled = PreferenceUtils.getBoolean2(this, pushPreferenceKey, true);

		chatRoom = (Talk) getIntent().getSerializableExtra("CHATROOM");
		List<Album> users = new ArrayList<Album>();

		// The number of users picks the layout: one user gets chat_host_visible, two get
		// chat_host_invisible plus guest views filled from index 1. Below, index 0 is read as the
		// host in both cases, so the list must hold one or two entries.
		if (chatRoom.getUsers().size() == 1) {
			setContentView(R.layout.chat_host_visible);
		} else if (chatRoom.getUsers().size() == 2) {
			setContentView(R.layout.chat_host_invisible);
            guestAvatarView = (ImageView) findViewById(R.id.live_guest_user);
            guestNameView = (TextView) findViewById(R.id.live_guest_user_name);
            String guestAvatar = chatRoom.getUsers().get(1).getAvatar();
            String guestName = chatRoom.getUsers().get(1).getName();
            guestUsername = chatRoom.getUsers().get(1).getUsername();
            guestNameView.setText(guestName);					// 显示参赛者的昵称
			
			int avatarResId = 0;
			ImageUtils.displayImage2(guestAvatar, guestAvatarView, avatarResId, false);
			guestAvatarView.setOnClickListener(this);
			
			Album u = new Album();
			u.setName(guestName);
			u.setAvatar(guestAvatar);
			users.add(u);
        }
		hostUsername = chatRoom.getUsers().get(0).getUsername();
		hostAvatarUrl = chatRoom.getHostAvatar();
		hostName = chatRoom.getUsers().get(0).getName();
		userAvatarUrl = chatRoom.getUsers().get(0).getAvatar();
		roomTime = chatRoom.getGameTime();
		notice = chatRoom.getNotice();
		roomName = chatRoom.getName();
		startTime = chatRoom.getStartTime();
		endTime = chatRoom.getEndTime();
		avEnabled = chatRoom.isAvEnabled();
		
		Album u = new Album();
		u.setAvatar(userAvatarUrl);
		u.setName(hostName);
		users.add(0, u);
		
		// Created here, after setContentView; every lifecycle method below relies on it.
		chatController = new ChatManager(this, chatRoom.getGroupId(), chatRoom.getRoomId(),2);
		chatController.initViews();

		QavUtils.createRoomFormQavsdk(avEnabled, chatRoom);

		closeButton = (ImageView) findViewById(R.id.back);
		closeButton.setBackgroundResource(R.drawable.ic_public_close);

		micButton = (ImageView) findViewById(R.id.topic_more);
		micButton.setBackgroundResource(R.drawable.ic_topic_chat_grabmic);

		speakerIcon = (ImageView) findViewById(R.id.av_speaker);
		speakerIcon.setVisibility(View.VISIBLE);
		
		speakerIcon.setOnClickListener(this);
		
		titleView = (TextView) findViewById(R.id.topic_title);
		titleView.setText(roomName);		
		
		noticeView = (TextView) findViewById(R.id.topic_fuboard_tips);		// 公告
		noticeView.setText(notice);
		
		timeView = (TextView) findViewById(R.id.topic_fuboard_time);		// 比赛时间
		long now = System.currentTimeMillis();
		
		// The game time stays visible only when now lies strictly between start and end, both
		// parsed as yyyy-MM-dd HH:mm:ss. For example, with a start of 10:00 and an end of 12:00, a
		// time of 11:00 keeps it visible and 12:30 hides it.
		if(DateUtils2.getTimeMillis(startTime,"yyyy-MM-dd HH:mm:ss")< now && DateUtils2.getTimeMillis(endTime, "yyyy-MM-dd HH:mm:ss") > now){
			timeView.setText(getString(R.string.game_time_icon)+roomTime);
		}else{
			timeView.setVisibility(View.GONE);
		}		
		timeView.setText(getString(R.string.game_time_icon)+roomTime);
		
		messageImageView = (ImageView) findViewById(R.id.topic_message_image);

		messageTextView = (TextView) findViewById(R.id.topic_message);
		messageTextView.setText(getString(R.string.chat_no_message));

		hostAvatarView = (ImageView) findViewById(R.id.topic_room_icon);
		ImageUtils.displayImage2(hostAvatarUrl, hostAvatarView, 0, false);
		
		senderAvatarView = (ImageView) findViewById(R.id.topic_sender_icon);
		senderAvatarView.setBackgroundResource(R.drawable.ic_group_live);
		senderAvatarView.setOnClickListener(this);
		
		hostNameView = (TextView) findViewById(R.id.live_host_user_name);
		hostNameView.setText(hostName);							// 显示主播的昵称

		userAvatarView = (ImageView) findViewById(R.id.live_host_user);
		ImageUtils.displayImage2(userAvatarUrl, userAvatarView, 0, false);
		userAvatarView.setOnClickListener(this);		

		speakerButton = (ImageView) findViewById(R.id.topic_notify);
		speakerButton.setOnClickListener(this);
		if (hostPushEnabled) {
			speakerButton.setImageResource(R.drawable.ic_topic_chat_unpush);
		} else {
			speakerButton.setImageResource(R.drawable.ic_topic_chat_push);
		}

		closeButton.setOnClickListener(this);
		micButton.setOnClickListener(this);

		// Fills the banner once at startup with the group's last admin message.
		showMessage(null);
		menuPopup = new TopicChatPopup(this, this, this);
	 }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the chat controller and clears the field before the receiver is removed.
		if (chatController != null) {
			chatController.release();
			chatController = null;
		}
		unregisterReceiver(updateReceiver);
		if (chatController != null) {
			chatController.release();
		}

		// Cancels any pending voice-message task so it cannot run after the activity is gone.
		if (autoHideTask != null) {
			autoHideTask.cancel();
			autoHideTask = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When ChatManager reports it closed an open expression panel, Back is consumed; otherwise
		// the default key handling applies.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && chatController.hideExpressionIfShown()) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		chatController.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ChatManager refreshes on every resume and is paused in step with the activity.
		chatController.refresh();
	}
	
	
}
