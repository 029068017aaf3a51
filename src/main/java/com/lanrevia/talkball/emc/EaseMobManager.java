/*
 * Sets up the chat SDK in two steps. init2 starts it, loads the notification settings from
 * preferences, turns off automatic acceptance of contact and group invitations, and registers an
 * incoming voice call receiver. registerListeners loads the two DAOs, attaches the contact,
 * connection and group listeners, which read this manager's fields, and marks the app as
 * initialised. userDao and friendDao stay null until registerListeners runs.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;
import android.content.IntentFilter;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.lanrevia.talkball.emc.chat.NewFriendsDao;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.utils.PreferenceUtils;

/**
 * 环信初始化控制实体类
 */
public final class EaseMobManager {

	/**
	 * Package-private so the listeners can use it for broadcasts, toasts and DAO lookups.
	 */
	Context context;
	/**
	 * Preference keys for the notification options read in init2.
	 */
	private String notificationKey = "shared_key_setting_notification";
	private String soundKey ="shared_key_setting_sound";
	private String vibrateKey = "shared_key_setting_vibrate";
	private String speakerKey = "shared_key_setting_speaker";
	UserDao userDao;
	NewFriendsDao friendDao;


	public EaseMobManager(Context context) {
		this.context = context;
	}

	/**
	 * 初始化环信SDK
	 */
	public final void init2() {

		EMChat.getInstance().init(context);
		EMChatOptions options =EMChatManager.getInstance().getChatOptions();
		options.setUseRoster(true);// 设置使用好友模式
		options.setAcceptInvitationAlways(false); //收到邀请不自动接收

		// With no stored value, sound-and-vibrate, sound and vibrate notifications all default to
		// off.
		options.setNotifyBySoundAndVibrate(PreferenceUtils.getBoolean2(context, notificationKey, false));//设置消息通知是否使用声音和震动
		
		options.setNoticeBySound(PreferenceUtils.getBoolean2(context, soundKey, false));//设置消息通知是否使用声音
		options.setNoticedByVibrate(PreferenceUtils.getBoolean2(context,vibrateKey,false));//设置消息通知是否使用震动
		// The speaker default is true, unlike the other three settings.
		options.setUseSpeaker(PreferenceUtils.getBoolean2(context, speakerKey, true));//设置消息通知是否使用扬声器播放
		options.setShowNotificationInBackgroud(false); // 后台是否显示实时消息到顶部状态栏

		// 设置接受群邀请为手动
		EMGroupManager.getInstance().setAutoAcceptInvitation(false);

		IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction());
		// The receiver is registered on the context passed to the constructor and listens for the
		// SDK's incoming voice call action.
		context.registerReceiver(new VoiceCallReceiver(), callFilter);
	}

	public final void registerListeners(){
		friendDao = NewFriendsDao.getInstance(context);
		userDao = UserDao.getInstance(context);

		// 注册群组和联系人监听
		EMContactManager.getInstance().setContactListener(new ContactEventListener(this));
		EMChatManager.getInstance().addConnectionListener(new ConnectionStateListener(this));
		EMGroupManager.getInstance().addGroupChangeListener(new GroupEventListener(this));

		// Called only after all three listeners are attached.
		EMChat.getInstance().setAppInited();

	}

}
