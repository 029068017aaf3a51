package com.jeremyfeinstein.slidingmenu.lib.app;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lanrevia.talkball.AppConfig;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.LoginActivity;
import com.lanrevia.talkball.activity.UserInformationActivity;
import com.lanrevia.talkball.activity.MyMessageActivity;
import com.lanrevia.talkball.activity.NewFriendsMsgActivity;
import com.lanrevia.talkball.adapter.EventListAdapter;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.utils.FileUtils2;
import com.lanrevia.talkball.utils.ImageUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 主页的左右侧滑菜单: 左边是缓存的首页菜单, 右边是用户信息和消息
 */
public class DrawerView {

	/**
	 * 左侧菜单项点击后由主界面执行
	 */
	public interface ActivityCommand {
		void doAction(org.json.JSONObject data);
	}

	private final Activity activity;

	private final LocalSlidingMenu slidingMenu;

	private final EventListAdapter menuLeftAdapter;

	private final View rightMenu;

	public final MenuRightAdapter menuRightAdapter;

	public DrawerView(Activity activity, int screenWidth) {
		this.activity = activity;
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		View content = root.getChildAt(0);
		root.removeView(content);
		View leftMenu = View.inflate(activity, R.layout.menu_left, null);
		rightMenu = View.inflate(activity, R.layout.menu_right, null);
		slidingMenu = new LocalSlidingMenu(activity, content, leftMenu, rightMenu, screenWidth * 4 / 5);
		root.addView(slidingMenu);

		menuLeftAdapter = new EventListAdapter(activity);
		ListView leftList = (ListView) leftMenu.findViewById(R.id.list);
		leftList.setAdapter(menuLeftAdapter);
		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				menuLeftAdapter.setSelectedPosition(position);
				((ActivityCommand) DrawerView.this.activity).doAction(menuLeftAdapter.getItem(position));
				showContent();
			}
		});
		loadMenu();

		menuRightAdapter = new MenuRightAdapter(activity);
		((ListView) rightMenu.findViewById(R.id.menu_right_list)).setAdapter(menuRightAdapter);
		// 右侧菜单: 0 消息, 1 新的朋友; 返回时主界面的 onActivityResult 刷新计数
		((ListView) rightMenu.findViewById(R.id.menu_right_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Class<?> screen = position == 0 ? MyMessageActivity.class : NewFriendsMsgActivity.class;
				DrawerView.this.activity.startActivityForResult(new Intent(DrawerView.this.activity, screen), 1);
			}
		});
		// 用户栏: 未登录时进入登录页, 已登录时打开个人信息; 返回时主界面的 onActivityResult 刷新这里
		rightMenu.findViewById(R.id.menu_user).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean loggedIn = !TextUtils.isEmpty(TalkBallApplication.getInstance().getPassword());
				Class<?> screen = loggedIn ? UserInformationActivity.class : LoginActivity.class;
				DrawerView.this.activity.startActivityForResult(new Intent(DrawerView.this.activity, screen), loggedIn ? 0 : 1);
			}
		});
		setUserView();
		upMsgCounter();
	}

	/**
	 * 读启动时缓存的首页菜单
	 */
	private void loadMenu() {
		if (AppConfig.menuCachePath == null) {
			return;
		}
		StringBuilder text = FileUtils2.readFileText(AppConfig.menuCachePath, "UTF-8");
		if (text == null) {
			return;
		}
		try {
			JSONArray menu = new JSONArray(text.toString());
			for (int i = 0; i < menu.length(); i++) {
				menuLeftAdapter.add(menu.getJSONObject(i));
			}
		} catch (JSONException e) {
			// 缓存损坏时不显示菜单
		}
	}

	/**
	 * 右侧菜单的用户昵称和头像, 未登录时提示登录
	 */
	public void setUserView() {
		Account account = TalkBallApplication.getInstance().getAccount();
		TextView nameView = (TextView) rightMenu.findViewById(R.id.menu_user_name);
		ImageView avatarView = (ImageView) rightMenu.findViewById(R.id.menu_user_avatar);
		if (TextUtils.isEmpty(TalkBallApplication.getInstance().getPassword())) {
			nameView.setText(R.string.menu_login);
			avatarView.setImageResource(R.drawable.default_avatar);
		} else {
			nameView.setText(account.getNick());
			ImageUtils.displayImage2(account.getAvatar(), avatarView, R.drawable.default_avatar, true);
		}
	}

	/**
	 * 右侧菜单的未读消息数
	 */
	public void upMsgCounter() {
		int count = 0;
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			count += conversation.getUnreadMsgCount();
		}
		TextView counter = (TextView) rightMenu.findViewById(R.id.menu_msg_counter);
		counter.setText(String.valueOf(count));
		counter.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	public LocalSlidingMenu getLocalSlidingMenu() {
		return slidingMenu;
	}

	public void showContentForLeft() {
		slidingMenu.showMenu();
	}

	public void showContentForRight() {
		slidingMenu.showSecondaryMenu();
	}

	public void showContent() {
		slidingMenu.showContent();
	}

	public boolean isMenuOrSecondaryMenuShowing() {
		return slidingMenu.isMenuOrSecondaryMenuShowing();
	}
}
