/*
 * Match chat room screen with three tabbed fragments (chat, analysis, stats) under a header bound
 * to the current match. onCreate registers a broadcast receiver, takes the match from the
 * application and the room from the chat_room extra, and finishes early unless both exist and
 * share a match id. It then builds the ChatManager and header, and either asks for a supported
 * team through SupportTeamActivity or requests support data at once. onPostCreate binds the room
 * to the title and the chat fragment. Results from child screens handle the team choice, group
 * creation, member invites and closing.
 */
package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.tencent.avsdk.QavUtils;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.adapter.MatchHeaderHolder;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.emc.ChatManager;
import com.lanrevia.talkball.emc.ChatRoomClickHandler;
import com.lanrevia.talkball.emc.chat.ChatMessages;
import com.lanrevia.talkball.fragment.BaseFragment;
import com.lanrevia.talkball.fragment.ChatFragment;
import com.lanrevia.talkball.utils.ArrayUtils;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.PreferenceUtils;

/**
 * 聊天室主界面
 */
public class ChatRoomActivity extends BaseFragmentActivity{
	/**
	 * -1 means no supported team has been chosen yet. It is replaced from preferences or from
	 * SupportTeamActivity's result.
	 */
	private String supportTeamId ="-1";
	LoadingDialog progressDialog;
	
	ChatRoomClickHandler emcListener;
	ChatManager chatHelper;

	/**
	 * Returns null when slot 0 does not hold a ChatFragment, so both callers in this class check
	 * before using it.
	 */
	final ChatFragment getChatFragment() {
		if(fragments[0] instanceof ChatFragment){
			return (ChatFragment) fragments[0];
		}
		return null;
	}

	private TextView titleView;
	Talk chatRoom;
	Order scheduleEntity;
	MatchHeaderHolder messageAdapter;
	Context context;
	
	
	private String getSavedSupportTeam(){
		SharedPreferences perferences = PreferenceUtils.getPreferences(this, "preferences_table_name_supportteam", Context.MODE_PRIVATE);
		// The key combines the account's user id and the schedule id, so each user keeps a
		// separate choice per schedule. scheduleEntity must already be set.
		String key = TalkBallApplication.getInstance().getAccount().getUserId()+scheduleEntity.getScheduleId();
		// Returns -1 when nothing was saved, which onCreate treats as no choice.
		return perferences.getString(key, "-1");
	}
	
	private View.OnClickListener tabClickListener = new ChatTabClickListener(this);
	
	private void requestSupportTeam(){
		// Signed with the match id only; the response goes to SupportDataHandler along with this
		// activity.
		String url = HttpUtils.buildSignedUrl("http://api.ballchat.example/app/information/getmatchsupport", scheduleEntity.getMatchId());
		HttpUtils.getClient().post(url, new SupportDataHandler(this, this));
	}
	private BroadcastReceiver receiver = new ChatRoomReceiver(this);
	
	/**
	 * Joins ids with commas, so {"a","b","c"} gives a,b,c. An array that ArrayUtils reports empty
	 * gives an empty buffer, which callers replace with the placeholder NULL.
	 */
	private static StringBuffer joinMembers(String[] excludeMembers) {
		StringBuffer buffer = new StringBuffer();
		if (!ArrayUtils.isEmpty(excludeMembers)) {
			for (String string : excludeMembers) {
				buffer.append(buffer.length() == 0 ? "" : ",").append(string);
			}
		}
		return buffer;
	}
	
	// 切换到指定的标签页
	static void switchTab(ChatRoomActivity activity, int index) {
		// Transactions run only when the tab changes, but the highlight is reset on every call.
		// Going from tab 0 to tab 2, for example, hides 0, adds 2 if needed, shows 2 and commits,
		// then moves the selection.
		if (activity.currentTab != index) {
			FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
			transaction.hide(activity.fragments[activity.currentTab]);
			// initFragments already adds all three fragments, so this add is only a guard for a
			// fragment that reports not added.
			if (!activity.fragments[index].isAdded()) {
				transaction.add(R.id.fragment_container, activity.fragments[index]);
			}
			transaction.show(activity.fragments[index]).commit();
		}
		activity.tabs[activity.currentTab].setSelected(false);
		activity.tabs[index].setSelected(true);
		activity.currentTab = index;
	}
	
	// 根据广播中的消息id在聊天页显示对应消息
	static void handleMessageIntent(ChatRoomActivity activity, Intent intent, Talk talk) {
		ChatFragment chatFragment = activity.getChatFragment();
		if (chatFragment != null) {
			String msgId = intent.getStringExtra("msgid");
			// The literal text null, not a missing extra, means show no message; the chat fragment
			// gets a null message.
			if ("null".equals(msgId)) {
				Boolean.valueOf(talk != null && "1".equals(talk.getType()));
				chatFragment.updateEmptyView();
				chatFragment.showMessage((EMMessage) null);
			} else {
				EMMessage message;
				// A missing or empty id falls back to the latest admin message in the room's
				// group.
				if (TextUtils.isEmpty(msgId)) {
					message = ChatMessages.getInstance().findLastAdminMessage(activity.chatRoom.getHxGroupId());
				} else {
					message = EMChatManager.getInstance().getMessage(msgId);
				}
				if (message != null) {
					ChatMessages.getInstance();
					// The message is shown only if it is an admin message and its sender
					// administers this room; otherwise nothing changes.
					if (ChatMessages.isAdminMessage(message)) {
						ChatMessages.getInstance();
						if (ChatMessages.isGroupAdmin(activity.chatRoom, message.getFrom())) {
							Boolean.valueOf(talk != null && "1".equals(talk.getType()));
							chatFragment.updateEmptyView();
							chatFragment.showMessage(message);
						}
					}
				}
			}
		}
	}
	
	@Override
	protected final void initViews() {
		// One ChatRoomClickHandler serves the back button, the add button and the title. Its menu
		// is dismissed after group actions and on destroy.
		emcListener = new ChatRoomClickHandler(this);
		ImageView backButton = (ImageView) findViewById(R.id.button1);
		backButton.setOnClickListener(emcListener);
		backButton.setImageResource(R.drawable.bt_back);
		ImageView addButton = (ImageView) findViewById(R.id.button4);
		addButton.setOnClickListener(emcListener);
		addButton.setImageResource(R.drawable.ic_add);
		titleView =  (TextView) findViewById(R.id.layout_title);
		titleView.setOnClickListener(emcListener);
	}
	
	/**
	 * Needs chatHelper and messageAdapter from onCreate, which is why it runs from onPostCreate.
	 * It points the ChatManager at the room's group and shows the title and online status.
	 */
	public final void bindChatRoom(Talk talk) {
		this.chatRoom = talk;
		titleView.setText(chatRoom.getTitle());
		chatHelper.setConversationId(chatRoom.getHxGroupId());
		setRoomTitle(chatRoom.getOnlineStatus());
		ChatFragment chatFragment = getChatFragment();
		if(chatFragment != null){
			Boolean.valueOf(talk != null && "1".equals(talk.getType()));
			chatFragment.updateEmptyView();
		}
	}
	
	/**
	 * Drops the reference so this activity stops holding the closed helper.
	 */
	public final void onChatHelperClosed(ChatManager helper) {
		this.chatHelper = null;
	}

	public final void setRoomTitle(String onlineStatus) {
		messageAdapter.setOnlineStatus(onlineStatus);
	}
	@Override
	protected final void initTabs() {
		TextView chatTab = (TextView) findViewById(R.id.tab_chat);
		TextView analysisTab = (TextView) findViewById(R.id.tab_analysis);
		TextView statsTab = (TextView)findViewById(R.id.tab_stats);
		// Tab order matches fragment order, so index i selects fragments[i].
		tabs = new TextView[] {chatTab, analysisTab, statsTab, };
		chatTab.setOnClickListener(tabClickListener);
		analysisTab.setOnClickListener(tabClickListener);
		statsTab.setOnClickListener(tabClickListener);
		tabs[0].setSelected(true);
	}
	
	@Override
	protected final void initFragments() {
		// All three fragments are added in one transaction with only the chat fragment visible, so
		// tab switches just hide and show them.
		fragments = new BaseFragment[]{
				BaseFragment.createForLayout(R.layout.fragment_chat),
				BaseFragment.createForLayout(R.layout.match_script),
				BaseFragment.createForLayout(R.layout.match_point),
				};
		
		getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.fragment_container, fragments[0])
						.add(R.id.fragment_container, fragments[1])
						.add(R.id.fragment_container, fragments[2])
						.hide(fragments[1])
						.hide(fragments[2])
						.show(fragments[0])
						.commit();
	}
	
	public final String getSupportTeamId()
    {
        return supportTeamId;
    }
	public final Order getScheduleEntity() {
    	return scheduleEntity;
	}
	public final ChatManager getChatHelper() {
		return chatHelper;
	}
	public final Talk getChatRoom() {
		return chatRoom;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, including those meant for the chat fragment.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case 1:
				finish();
				overridePendingTransition(0, 0);
				break;
			// 获得关注的球队
            case 2001:
                if(data !=null){
                    // A returned team id wins. With no data the saved choice is read, which may
                    // still be -1, and support data is requested either way.
                    supportTeamId = data.getStringExtra("support_team");
                }else{
                    supportTeamId = getSavedSupportTeam();
                }
                requestSupportTeam();
                break;
                
            // 选择新建聊天室成员	
            case 2002:
            	if(data != null)
            	{
					String[] members = data.getStringArrayExtra("members");
            		String roomName = data.getStringExtra("chatroomname");

					StringBuffer membersID = joinMembers(members);
					
					TalkBallApplication application = TalkBallApplication.getInstance();
					String token = application.getPassword();
					// Empty values are sent as the literal NULL, so no positional parameter of the
					// signed URL is blank.
					String form = TextUtils.isEmpty(chatRoom.getMatchId())?"NULL":chatRoom.getMatchId();
					String displayName = TextUtils.isEmpty(roomName)?"NULL":roomName;
					String picUrl = TextUtils.isEmpty(chatRoom.getPicUrl())?"NULL":chatRoom.getPicUrl();
					String inviteType = "0";
					String inviteConfirm = "1";
					String maxUsers = "0";
					String canBreak = "200";
					String users = TextUtils.isEmpty(membersID.toString())?"NULL":membersID.toString();
					String url = HttpUtils.buildSignedUrl("http://api.ballchat.example/app/chat/creategroup", token, form, displayName, picUrl,
							inviteType, inviteConfirm, maxUsers, canBreak, users);                                    
					// A new dialog replaces the field's previous one and cannot be dismissed by
					// touching outside while the group is created.
					progressDialog = new LoadingDialog(this, getString(R.string.creating_group_warning));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();
					HttpUtils.getClient().post(url, new GroupDetailHandler(this, this));
					emcListener.dismissMenu();
            	}
				break;
			// 邀请好友进群聊
			case 2003:
				if(data != null)
				{
					String[] members = data.getStringArrayExtra("members");
					// An empty selection ends handling here, before the menu is dismissed.
					if(members.length == 0) return;
					// 如果我是群主，我直接加人
					if (TalkBallApplication.getInstance().getAccount().getDisplayName().equals(chatRoom.getOwner())) {
						StringBuffer membersID = joinMembers(members);
						
						TalkBallApplication application = TalkBallApplication.getInstance();
						String token = application.getPassword();
						String gid = chatRoom.getGroupId();
						String uids = TextUtils.isEmpty(membersID.toString())?"NULL":membersID.toString();
						String url = HttpUtils.buildSignedUrl("http://api.ballchat.example/app/chat/invitefriendtogroup", token, gid, uids);    
						HttpUtils.getClient().post(url, new GroupErrorHandler(this, this));
						
					}else{
						// 如果不是群主
						(new Thread(new InviteUsersTask(this, members))).start();
					}
					emcListener.dismissMenu();
				}
				break;
			case 2004:
				finish();
				break;
			default:
				// Other request codes are passed on to the chat fragment.
				fragments[0].onActivityResult(requestCode, resultCode, data);
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// titleView is assigned only in initViews but is used after super.onCreate returns. So the
		// base onCreate is where the view, tab and fragment setup runs, and the layout must
		// already be in place by then.
		setContentView(R.layout.activity_chatroom);
		super.onCreate(savedInstanceState);
		context = this;
		// 注册广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_updata_scheduleentity");
		intentFilter.addAction("action_group_deleted");
		intentFilter.addAction("action_updata_host_message");
		intentFilter.addAction("action_room_create_complete");
		intentFilter.addAction("action_room_close_complete");
		intentFilter.addAction("action_updata_floating_state");
		intentFilter.addAction("ACTION_MESSAGE_AT");
		// Registered before the early-exit checks, so onDestroy always has a registered receiver
		// to remove.
		registerReceiver(receiver, intentFilter);
		//获取聊天室和比赛数据
		scheduleEntity = TalkBallApplication.getInstance().getAppInfo();
		chatRoom = (Talk) getIntent().getSerializableExtra("chat_room");
		
		if(chatRoom == null ||TextUtils.isEmpty(chatRoom.getHxGroupId())){
			Log.e("ChatRoomActivity","没有聊天对象ChatRoom或者没有环信的群id");
			finish();
			return;
		}
		// The room must belong to the match the application currently holds; a mismatch closes the
		// screen.
		if(scheduleEntity == null || !chatRoom.getMatchId().equals(scheduleEntity.getMatchId())){
			Log.e("ChatRoomActivity","没有聊天对象ScheduleEntity或者比赛id不对应");
			finish();
			return;
		}
		
		titleView.setTag(scheduleEntity.getMatchId());//设置比赛id
		// Type 2 is passed for room chats, unlike ChatActivity's default of 1.
		chatHelper = new ChatManager(this, chatRoom.getHxGroupId(), chatRoom.getGroupId(), 2);
		messageAdapter = new MatchHeaderHolder(this);
		messageAdapter.bindViews();
		messageAdapter.bindMatch(scheduleEntity);
		
		supportTeamId = getSavedSupportTeam();
		// With no saved team the user picks one first. The result comes back as request 2001,
		// which then requests the support data.
		if("-1".equals(supportTeamId)){
			// 进入关注球队页面
			Intent intent = new Intent(this, SupportTeamActivity.class)
			.putExtra("schedule_entity", scheduleEntity);
			startActivityForResult(intent, 2001);
		}else{
			requestSupportTeam();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		if(emcListener!=null){
			emcListener.dismissMenu();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed. It closes the expression panel if open; otherwise it clicks
			// the title-bar back button, so the click handler decides how to leave.
			if (chatHelper.hideExpressionIfShown()) {
				return true;
			}else{
				findViewById(R.id.button1).performClick();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		bindChatRoom(chatRoom);
		// The QAV room is created after binding, with a flag for whether the current user
		// administers this group.
		QavUtils.createRoomFormQavsdk(ChatMessages.getInstance().isCurrentUserGroupAdmin(chatRoom), chatRoom);
	}
}
