/*
 * Lets the user pick friends for a group chat, either to create a new group or to invite them into
 * an existing one. mode comes from the ChatActivity.EXTRA_CHAT_TYPE extra. Mode 1 builds the views
 * and loads the friend list; mode 2 looks up the group named by the "hx_user_name" extra in the
 * local database and loads its members. Tapping a friend toggles its selected flag and its place
 * in selectedUsers, refreshes both adapters and updates the count on the confirm button. Confirm
 * needs at least two picks; mode 2 then invites at once, while mode 1 first asks for a group name.
 */
package com.lanrevia.talkball.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.SwipeBackActivity;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Group;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.DbHelper;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@PageAnalytics(label="选择好友，发起群聊")
public class SelectFriendActivity extends SwipeBackActivity implements
		View.OnClickListener, ExpandableListView.OnChildClickListener {

	// 开启群聊
	public static String EXTRA_SELECT_FRIEND_DATA = "select_friend_data";

	/**
	 * 1 creates a new group and 2 invites into an existing one; onCreate does nothing for any
	 * other value.
	 */
	int mode;
	private Group group;
	String hxUserName;

	TextView titleText;
	private GridView selectedGrid;
	ExpandableListView friendList;
	private TextView confirmText;

	FriendGridAdapter gridAdapter;
	FriendExpandableAdapter friendListAdapter;

	/**
	 * Each map holds its friends under "value" as a list of User, which onChildClick reads by
	 * group and child position.
	 */
	List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
	/**
	 * Holds the users whose selected flag is true; onChildClick adds or removes a user together
	 * with that flag.
	 */
	ArrayList<User> selectedUsers = new ArrayList<User>();

	final void initViews() {
		titleText = (TextView) findViewById(R.id.empty);
		titleText.setText(getString(R.string.empty_friends));

		friendList = (ExpandableListView) findViewById(R.id.friend_list);
		selectedGrid = (GridView) findViewById(R.id.my_grid);

		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		ImageView backImageView = (ImageView) this
				.findViewById(R.id.back_button);
		confirmText = (TextView) findViewById(R.id.button_next);
		titleTextView.setText(R.string.select_friends);
		confirmText.setText(R.string.okay);
		confirmText.setVisibility(View.VISIBLE);
		confirmText.setOnClickListener(this);
		backImageView.setImageResource(R.drawable.top_left_close_icon);
		backImageView.setOnClickListener(this);

		selectedGrid = (GridView) findViewById(R.id.my_grid);
		gridAdapter = new FriendGridAdapter(this);
		selectedGrid.setAdapter(gridAdapter);

		friendListAdapter = new FriendExpandableAdapter(this, this);
		friendList.setGroupIndicator(null);
		friendList.setDivider(null);
		friendList.setOnChildClickListener(this);
	}

	/**
	 * 群组开聊
	 * 
	 * @param groupName
	 */
	final void createGroup(String groupName) {
		String url = null;
		Map<String, String> map = new TreeMap<String, String>();
		map.put("token", TalkBallApplication.getInstance().getToken());
		map.put("group_member", buildSelectedMemberIds());
		// Mode 2 invites into the existing group by its id; mode 1 creates a group with the given
		// title.
		if (mode == 2) {
			map.put("group_id", group.getId());
			url = "http://www.service.example/group_chat/invitefriendtogroup";
		} else if (mode == 1) {
			map.put("group_title", groupName);
			url = "http://www.service.example/group_chat/creategroup";
		}
		url = ApiClient.buildUrl(url, 2, false, map);
		RequestParams params = new RequestParams(map);
		ApiClient.getHttpClient().post(url, params,
				new CreateGroupResponseHandler(this, this));
	}

	/***
	 * 拼接已选成员的环信用户名(逗号分隔)
	 */
	private String buildSelectedMemberIds() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < selectedUsers.size(); i++) {
			// Only users still flagged as selected are joined, with commas only between names: a,
			// b and c give "a,b,c", and no selection gives "".
			if (selectedUsers.get(i).isSelected()) {
				sb.append(sb.length() == 0 ? "" : ",").append(selectedUsers.get(i).getHx_username());
			}
		}
		return sb.toString();
	}

	/**
	 * 加载好友列表
	 */
	final void loadFriends() {
		Map<String, String> map = new TreeMap<String, String>();
		map.put("token", TalkBallApplication.getInstance().getToken());
		map.put("is_friend", "1");
		String url = ApiClient.buildUrl("http://www.service.example/member/attention_friend",
				1, false, map);
		ApiClient.getHttpClient().get(url, new FriendListResponseHandler(this, this));
	}

	/**
	 * 加载群聊成员
	 */
	private void loadGroupMembers() {
		Map<String, String> map = new TreeMap<String, String>();
		map.put("token", TalkBallApplication.getInstance().getToken());
		map.put("group_id", group.getId());
		String url = ApiClient.buildUrl("http://www.service.example/group_chat/getgroupmemberlist", 1, false, map);
		ApiClient.getHttpClient().get(url, new GroupMemberResponseHandler(this, this));
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// The "value" entry of each group must hold User objects for this cast.
		User user = (User) ((List) groups.get(groupPosition).get("value"))
				.get(childPosition);
		// Toggle: the first tap selects and appends, the second deselects and removes; tapping A,
		// then B, then A again leaves the button showing "(1)".
		if (!user.isSelected()) {
			user.setSelected(true);
			selectedUsers.add(user);
		} else {
			selectedUsers.remove(user);
			user.setSelected(false);
		}
		gridAdapter.notifyDataSetChanged();
		friendListAdapter.notifyDataSetChanged();
		confirmText.setText(getString(R.string.okay) + "("
				+ selectedUsers.size() + ")");
		// Returning false leaves the click unconsumed, so the list view can still apply its
		// default child-click handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.button_next:
			// Fewer than two picks, so 0 or 1, only shows a toast.
			if (selectedUsers.size() < 2) {
				ToastUtils.show(getApplicationContext(), "人数太少，还不能发起群聊");
			} else {
				if (mode == 2) {
					createGroup(group.getTitle());
				} else {
					final Dialog dialog = new Dialog(this,
							R.style.DialogCustomTheme);
					View view = View.inflate(this, R.layout.alert_tip_dialog,
							null);
					dialog.setContentView(view);
					TextView tip = (TextView) view.findViewById(R.id.tip_text);
					final EditText editText = (EditText) view
							.findViewById(R.id.edit_text);
					editText.setVisibility(View.VISIBLE);
					tip.setText(R.string.enter_group_name);
					Button cancelBtn = (Button) view
							.findViewById(R.id.cancel_btn);
					Button okBtn = (Button) view.findViewById(R.id.ok_btn);
					// Cancel gets DialogOkListener with the dialog; OK gets
					// GroupNameConfirmListener with the name field.
					cancelBtn.setOnClickListener(new DialogOkListener(this,
							dialog));
					okBtn.setOnClickListener(new GroupNameConfirmListener(this,
							editText));
					dialog.show();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_friends);
		mode = getIntent().getIntExtra(ChatActivity.EXTRA_CHAT_TYPE, 0);
		hxUserName = getIntent().getStringExtra("hx_user_name");
		if (mode == 2) {
			group = DbHelper.getInstance(this).findGroup(hxUserName);
			if (group != null) {
				loadGroupMembers();
			}
		} else if (mode == 1) {
			// A fresh list replaces any earlier selection before the views are built.
			selectedUsers = new ArrayList<User>();
			initViews();
			loadFriends();
			// Called right after the request starts, before any response has arrived.
			friendListAdapter.notifyDataSetChanged();
		}
	}

}
