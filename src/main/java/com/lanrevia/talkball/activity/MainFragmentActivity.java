/*
 * Main screen. It holds three tabs over four fragments, where the fourth has no tab, plus left and
 * right DrawerView menus and a broadcast receiver for many app actions. doAction stores the JSON
 * sent from the drawer and picks a tab, and switchTab swaps fragments and passes that JSON to the
 * shown one. Back closes an open drawer first and otherwise needs two presses within 2000 ms to
 * quit. currentIndex, tabs and fragments are inherited state shared by these methods.
 */
package com.lanrevia.talkball.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.jeremyfeinstein.slidingmenu.lib.app.DrawerView;
import com.jeremyfeinstein.slidingmenu.lib.app.DrawerView.ActivityCommand;
import com.umeng.analytics.MobclickAgent;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.fragment.BaseFragment;
import com.lanrevia.talkball.utils.ActivityUtils;
import com.lanrevia.talkball.utils.DisplayUtils;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 主页，三个Tab
 * 
 */
public class MainFragmentActivity extends BaseFragmentActivity implements View.OnClickListener,
		ActivityCommand
{
	/**
	 * 直播事件状态栏
	 */
	private View eventBar;

	/**
	 * 上次按返回键的时间
	 */
	private long lastBackPressTime;

	/**
	 * 来自DrawerView意图参数数据
	 */
	private JSONObject pageData;

	/**
	 * 标签点击事件
	 */
	private View.OnClickListener tabClickListener = new MainTabClickListener(this);

	/**
	 * 左右侧滑菜单
	 */
	DrawerView drawerView;

	/**
	 * 切换tab页
	 */
	final void switchTab(int index)
	{
		// 是否显示菜单
		if (currentIndex != index)
		{
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();

			ft.hide(fragments[currentIndex]);

			// Every fragment is added in initFragments, so this normally finds it added; it only
			// guards against a missing one.
			if (!fragments[index].isAdded())
			{
				ft.add(R.id.fragment_layout, fragments[index]);
			}

			ft.show(fragments[index]).commit();
		}

		// fragments has four entries but tabs has three. From tab 0, switchTab(3) deselects tab 0
		// and selects no tab, because 3 is not less than 3.
		if (currentIndex < tabs.length)
		{
			tabs[currentIndex].setSelected(false);
		}

		if (index < tabs.length)
		{
			tabs[index].setSelected(true);
		}

		currentIndex = index;

		// Runs even when index equals currentIndex, so the current fragment still receives new
		// pageData.
		fragments[currentIndex].onDataReceived(pageData);
	}

	final void setTitleButton(int viewId, View.OnClickListener listener, int iconId)
	{
		ImageView imageButton = (ImageView) findViewById(viewId);

		if (imageButton != null)
		{
			// A positive icon sets the image and listener, a negative one hides the button, and 0
			// leaves it untouched. A missing view is ignored.
			if (iconId > 0)
			{
				imageButton.setImageResource(iconId);
				imageButton.setOnClickListener(listener);
			}
			else if (iconId < 0)
			{
				imageButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 根据是否有新消息切换右侧按钮图标
	 */
	static void updateRightButton(MainFragmentActivity activity, boolean hasNewMessage)
	{
		if (hasNewMessage)
		{
			// The activity itself is the listener, so either icon opens the right drawer through
			// onClick.
			activity.setTitleButton(R.id.btn_right, activity, R.drawable.menu_message_button_selector);
		}
		else
		{
			activity.setTitleButton(R.id.btn_right, activity, R.drawable.menu_search_button_selector);
		}
	}

	@Override
	protected final void initTitleBar()
	{
		setTitleButton(R.id.btn_back, this, R.drawable.menu_list_button_selector);
		setTitleButton(R.id.btn_right, this, R.drawable.menu_search_button_selector);
	}

	@Override
	protected final void initTabs()
	{
		eventBar = findViewById(R.id.layout_main_tag_course);
		TextView information = (TextView) findViewById(R.id.button_information);
		TextView lives = (TextView) findViewById(R.id.button_lives);
		TextView scores = (TextView) findViewById(R.id.button_scores);
		// The order information, lives, scores gives indices 0 to 2, matching the first three
		// fragments.
		tabs = new TextView[] { information, lives, scores };

		information.setOnClickListener(tabClickListener);
		scores.setOnClickListener(tabClickListener);
		lives.setOnClickListener(tabClickListener);
	}

	@Override
	protected final void initFragments()
	{
		fragments = new BaseFragment[] { BaseFragment.createForLayout(R.layout.fragment_information),
				BaseFragment.createForLayout(R.layout.fragment_lives),
				BaseFragment.createForLayout(R.layout.fragment_scores),
				BaseFragment.createForLayout(R.layout.fragment_dialog_room)};

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.add(R.id.fragment_layout, fragments[0]);
		ft.add(R.id.fragment_layout, fragments[1]);
		ft.add(R.id.fragment_layout, fragments[2]);
		ft.add(R.id.fragment_layout, fragments[3]);

		// All four fragments go in with one commit and only index 0 is visible, which matches a
		// currentIndex of 0.
		ft.hide(fragments[1]).hide(fragments[2]).hide(fragments[3]).show(fragments[0]).commit();
	}

	@Override
	public void doAction(JSONObject data)
	{
		pageData = data;

		// A missing title yields null, which keeps the current title text.
		String title = JsonUtils.optStringFromObject(pageData, "title", (String) null);
		TextView titleBar = (TextView) findViewById(R.id.bar_text);

		if (!TextUtils.isEmpty(title) && titleBar != null)
		{
			titleBar.setText(title);
		}
		// A "catelog_id" of "2" wins over "event_id". A missing "event_id" defaults to "0", which
		// means the home page. For example, catelog_id "1" with event_id "57" shows the event bar
		// on tab 0.
		if ("2".equals(JsonUtils.optStringFromObject(pageData, "catelog_id", "0")))
		{
			// 隐藏事件栏
			eventBar.setVisibility(View.GONE);
			// 切tab
			switchTab(3);
		}
		else if ("0".equals(JsonUtils.optStringFromObject(pageData, "event_id", "0")))
		{
			// 默认主页
			eventBar.setVisibility(View.GONE);
			findViewById(R.id.fragment_layout).setVisibility(View.VISIBLE);
			switchTab(0);
		}
		else
		{
			// 有赛事时显示事件栏
			eventBar.setVisibility(View.VISIBLE);
			findViewById(R.id.fragment_layout).setVisibility(View.VISIBLE);
			switchTab(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Refreshes the drawer after any child returns, whatever the result code.
		super.onActivityResult(requestCode, resultCode, data);
		// 刷新消息数和用户信息
		drawerView.upMsgCounter();
		drawerView.setUserView();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_back:
				drawerView.showContentForLeft();
				break;
			case R.id.btn_right:
				drawerView.showContentForRight();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_main);
		// Passing null instead of savedInstanceState makes the base class start fresh, without
		// restoring saved state.
		super.onCreate(null);

		// 初始化左右侧菜单
		drawerView = new DrawerView(this, DisplayUtils.getScreenWidth(this));

		String[] oaction = { "ui_updata_main_action", "ui_updata_right_user_action",
				"ui_updata_right_msg_action", "ui_message_list_action", "get_friend_list_action",
				"action_qcloud_login_error", EMChatManager.getInstance().getCmdMessageBroadcastAction(),
				EMChatManager.getInstance().getNewMessageBroadcastAction(), "ui_new_friends_msg_action",
				"CANCEL_MSG_HINT", "SHOW_MSG_HINT" };

		IntentFilter intentFilter = new IntentFilter();

		for (int i = 0; i < oaction.length; ++i)
		{
			intentFilter.addAction(oaction[i]);
		}

		// Registered here and unregistered in onDestroy, so the receiver is active for the
		// activity's whole life.
		registerReceiver(updateReceiver, intentFilter);

		// 获取登录状态
		if (!TextUtils.isEmpty(TalkBallApplication.getInstance().getPassword()))
		{
			sendBroadcast(new Intent("get_friend_list_action"));
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(updateReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = true;

		switch (keyCode)
		{
			// The menu key is consumed and does nothing.
			case KeyEvent.KEYCODE_MENU:
				break;

			case KeyEvent.KEYCODE_BACK:
			{
				if (this.drawerView.isMenuOrSecondaryMenuShowing())
				{
					this.drawerView.showContent();
					return true;
				}
				// 判断上一次点击退出的时间距离现在超过2秒，不退出
				if (System.currentTimeMillis() - lastBackPressTime > 2000)
				{
					ToastUtils.showToast(this, getString(R.string.exit_tips), Toast.LENGTH_SHORT);
					lastBackPressTime = System.currentTimeMillis();
				}
				else
				{
					ActivityUtils.finishAll();
					try
					{
						ActivityUtils.clearStack();
						ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						String packageName = getPackageName();
						activityManager.restartPackage(packageName);
						System.exit(0);
					}
					catch (Exception e)
					{
						// ignored
					}

					// Reached only if a step in the try block throws, since System.exit does not
					// return.
					MobclickAgent.onKillProcess(this);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		ListView menu = (ListView) drawerView.getLocalSlidingMenu().getMenu()
				.findViewById(R.id.list);

		if (menu != null)
		{
			// Selects the left menu item at position 1 once the views exist, as if the user tapped
			// it.
			menu.performItemClick(null, 1, 0);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Refreshes the right menu's data on every return to this screen.
		this.drawerView.menuRightAdapter.refreshData();
	}

	private BroadcastReceiver updateReceiver = new MainBroadcastReceiver(this);
}
