/*
 * Shows the settings screen for either a one-to-one chat (type 1) or a group chat (type 2), chosen
 * by the chat-type extra of the launching intent. onCreate reads that type and the hx user name,
 * looks up the matching user or group locally, and then calls initViews, which decides which rows
 * are visible and routes every click to onClick. Group actions (load members, rename, quit or
 * delete) go through ApiClient using the shared requestParams map, which addBaseParams refills
 * before each request. The mute toggle flips its selected state and asks EMGroupManager to block
 * or unblock messages, undoing the state if that call throws.
 */
package com.lanrevia.talkball.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.SwipeBackActivity;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Group;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.widget.ExpandGridView;
import com.lanrevia.talkball.emc.chat.DbHelper;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.widget.ChatMenuPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

@PageAnalytics(label = "聊天详情")
public class ChatDetailActivity extends SwipeBackActivity implements View.OnClickListener {

	private ExpandGridView memberGrid;

	private TextView titleView;
	MemberAdapter adapter;
	/**
	 * The same list object is handed to MemberAdapter in initViews; for a one-to-one chat it holds
	 * only the chat partner.
	 */
	List<User> members = new ArrayList<User>();
	String hxUserName;
	private int chatType;
	Group chatGroup;
	private View muteToggle;
	User chatUser;
	/**
	 * A TreeMap keeps the keys in sorted order; entries are only ever overwritten, so a
	 * group_title put by modifyTitle is still present in later requests.
	 */
	Map<String, String> requestParams = new TreeMap<String, String>();
	private Button quitButton;

	/**
	 * 删除群组
	 */
	private void deleteGroup(final Group group) {
		// The same parameter map is passed both to buildUrl and as the POST form body.
		addBaseParams();
		String url = ApiClient.buildUrl("http://www.chatservice.example/group_chat/deletegroup", 2, false, requestParams);
		RequestParams params = new RequestParams(requestParams);
		ApiClient.getHttpClient().post(url, params,
				new DeleteGroupHandler(ChatDetailActivity.this, this));
	}

	private void initViews() {
		TextView barTitile = (TextView) findViewById(R.id.tv_title);
		ImageView backImageView = (ImageView) findViewById(R.id.iv_left);
		barTitile.setText(getResources().getString(R.string.details));
		backImageView.setImageResource(R.drawable.back_selector);
		backImageView.setOnClickListener(this);
		memberGrid = (ExpandGridView) findViewById(R.id.ex_member_grid);
		RelativeLayout menuLayout = (RelativeLayout) findViewById(R.id.rl_group_begin);
		View sPMemo = findViewById(R.id.rl_member);
		View lineSP = findViewById(R.id.view_sperator1);

		RelativeLayout exitLayout = (RelativeLayout) findViewById(R.id.rl_open_mate_memo);
		LinearLayout groupTitleLayout = (LinearLayout) findViewById(R.id.ll_group_name);
		titleView = (TextView) findViewById(R.id.tv_group_title);
		quitButton = (Button) findViewById(R.id.btn_exit_group);
		muteToggle = findViewById(R.id.iv_toggle);
		adapter = new MemberAdapter(this, this, members);
		// Type 1 shows the memo row only when the user has a non-empty role other than "2"; a null
		// chatUser hides it.
		if (chatType == 1) {

			if(chatUser != null && !TextUtils.isEmpty(chatUser.getRole()) && !"2".equals(chatUser.getRole())) {
				exitLayout.setVisibility(View.VISIBLE);
				lineSP.setVisibility(View.VISIBLE);
			}else {
				exitLayout.setVisibility(View.GONE);
				lineSP.setVisibility(View.GONE);
			}
			
			sPMemo.setVisibility(View.GONE);
			groupTitleLayout.setVisibility(View.GONE);
			

		} else if (chatType == 2) {
			exitLayout.setVisibility(View.GONE);
			sPMemo.setVisibility(View.VISIBLE);
			groupTitleLayout.setVisibility(View.VISIBLE);
			quitButton.setVisibility(View.VISIBLE);

			// chatGroup is null when the local lookup found no group, and the title then stays
			// unset.
			if (chatGroup != null) {
				titleView.setText(chatGroup.getTitle());
			}
		}
		adapter.setChatType(chatType);
		memberGrid.setAdapter(adapter);

		muteToggle.setOnClickListener(this);
		quitButton.setOnClickListener(this);

		menuLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		groupTitleLayout.setOnClickListener(this);
	}

	/**
	 * 退群
	 */
	private void quitGroup(final Group group) {
		// A null group does nothing; when the group's hx username equals the logged-in account's,
		// the group is deleted instead of exited.
		if (group != null) {
			if (group.getHx_username().equals(
					TalkBallApplication.getInstance().getAccount()
							.getHx_username())) {
				deleteGroup(group);
			} else {
				addBaseParams();
				String url = ApiClient.buildUrl("http://www.chatservice.example/group_chat/exitgroup", 2, false, requestParams);
				RequestParams params = new RequestParams(requestParams);
				ApiClient.getHttpClient().post(url, params,
						new QuitGroupHandler(ChatDetailActivity.this, this));
			}
		}
	}

	/**
	 * 加载群成员
	 */
	private void loadMembers() {
		addBaseParams();
		String url = ApiClient.buildUrl("http://www.chatservice.example/group_chat/getgroupmemberlist", 1, false,
				requestParams);
		ApiClient.getHttpClient().get(url,
				new MemberListHandler(ChatDetailActivity.this, this));
	}

	/**
	 * 切换消息免打扰
	 */
	private void toggleBlock() {
		// The new state is the inverse of the toggle's current selection, e.g. unselected becomes
		// blocked.
		boolean isBlock = false;
		try {
			if (!muteToggle.isSelected()) {
				isBlock = true;
			} else {
				isBlock = false;
			}
		} catch (Exception e) {
			return;
		}

		// The toggle changes before the SDK call so it reacts at once; each catch below restores
		// the previous state if the call throws.
		muteToggle.setSelected(isBlock);
		if (isBlock) {
			try {
				// For a one-to-one chat, the user's hx username is what gets passed as the group
				// id.
				if (chatType == 1) {
					EMGroupManager.getInstance().blockGroupMessage(
							chatUser.getHx_username());
				} else {
					EMGroupManager.getInstance().blockGroupMessage(
							chatGroup.getHx_groupid());
				}
			} catch (Exception e) {
				muteToggle.setSelected(!isBlock);
			}
		} else {
			try {
				if (chatType == 1) {
					EMGroupManager.getInstance().unblockGroupMessage(
							chatUser.getHx_username());
				} else {
					EMGroupManager.getInstance().unblockGroupMessage(
							chatGroup.getHx_groupid());
				}
			} catch (Exception e) {
				muteToggle.setSelected(!isBlock);
			}
		}
	}

	/**
	 * Expects chatGroup to be set; each call overwrites the token and group_id entries with
	 * current values.
	 */
	final void addBaseParams() {
		requestParams.put("token", TalkBallApplication.getInstance()
				.getToken());
		requestParams.put("group_id", chatGroup.getId());
	}

	@SuppressLint("NewApi")
	public void showRenameDialog() {
		final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
		View view = View.inflate(this, R.layout.layout_dialog_with_title_2,
				null);
		dialog.setContentView(view);

		TextView titleView = (TextView) view
				.findViewById(R.id.tv_dialog_title_2);
		final EditText titleInput = (EditText) view
				.findViewById(R.id.et_dialog_title_2);
		titleInput.setVisibility(View.VISIBLE);
		titleInput.setText(chatGroup.getTitle());
		titleInput.setSelection(chatGroup.getTitle().length());
		titleView.setText(R.string.dialog_modify_title);
		Button cancel = (Button) view.findViewById(R.id.btn_dialog_cancel_2);
		Button confirm = (Button) view.findViewById(R.id.btn_dialog_confirm_2);

		cancel.setOnClickListener(new CancelClickListener(ChatDetailActivity.this, dialog));

		confirm.setOnClickListener(new ConfirmRenameListener(ChatDetailActivity.this, dialog, titleInput));
		dialog.show();
		Point outSize = new Point();
		// 对话框宽度设为屏幕宽度
		getWindowManager().getDefaultDisplay().getSize(outSize);
		// The width is set after show(), making the dialog as wide as the screen while its height
		// wraps its content.
		dialog.getWindow().setLayout(outSize.x, WindowManager.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.dimAmount = 0.4f;// 背景透明度
		dialog.getWindow().setAttributes(lp);

		// The keyboard task runs 50 ms later on a Timer thread, after the dialog is already
		// showing.
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask2(ChatDetailActivity.this,titleInput), 50);
	}

	/**
	 * Adds group_title on top of the base parameters and posts them; the handler receives the
	 * dialog along with this activity.
	 */
	protected void modifyTitle(final Dialog dialog, final String title) {
		addBaseParams();
		requestParams.put("group_title", title);
		String url = ApiClient.buildUrl("http://www.chatservice.example/group_chat/modifygroup", 2, false,
				requestParams);
		RequestParams params = new RequestParams(requestParams);
		ApiClient.getHttpClient().post(url, params,
				new ModifyTitleHandler(ChatDetailActivity.this, this, dialog));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		case R.id.rl_open_mate_memo:
			// Returns result code 101 with the launching intent to the caller before closing.
			setResult(101, getIntent());
			finish();
			break;
		case R.id.btn_exit_group:
			quitGroup(chatGroup);
			break;
		case R.id.iv_toggle:
			toggleBlock();
			break;
		case R.id.rl_group_begin:
			// The chat menu popup opens only when an hx user name was supplied.
			if(!TextUtils.isEmpty(hxUserName)) {
				ChatMenuPopup chatMenuPopup = new ChatMenuPopup(this, hxUserName);
				chatMenuPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.ll_group_name:
			showRenameDialog();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_group_detail);
		// A missing extra yields 0, which matches neither branch below, so neither a user nor a
		// group is loaded.
		chatType = getIntent().getIntExtra(ChatActivity.EXTRA_CHAT_TYPE, 0);
		hxUserName = getIntent().getStringExtra("hx_user_name");
		if (chatType == 1) {
			chatUser = UserDao.getInstance(this).getUser(hxUserName);
			if (chatUser != null) {
				members.add(chatUser);
			}
		} else if (chatType == 2) {
			// For group chats the hx_user_name extra serves as the key for the local group lookup,
			// and members are requested only if a group is found.
			chatGroup = DbHelper.getInstance(this).findGroup(hxUserName);
			if (chatGroup != null) {
				loadMembers();
			}
		}
		// Runs after the lookups because it reads chatType, chatUser and chatGroup.
		initViews();
	}

}
