/*
 * Shows a user's profile with header fields, follow and chat buttons, and a tabbed pager. The
 * person id arrives in the "param_person_id" extra, and onResume asks AccountManager2 to load that
 * user each time the page comes back. updateUserInfo fills the header from the user field, copies
 * role, which decides between the hostess badge and the more button, and rebuilds the tabs. Chat
 * and the more menu return early without login or a loaded user; the follow menu checks login
 * only.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.UserFragmentPagerAdapter;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.fragment.AnchorsProjectFragment;
import com.lanrevia.talkball.fragment.ScrollableFragment;
import com.lanrevia.talkball.fragment.UserPersonFragment;
import com.lanrevia.talkball.fragment.UserPhotoFragment;
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.ToastUtils;
import com.lanrevia.talkball.util.bind.BindView;
import com.lanrevia.talkball.widget.CircularImageView;
import com.lanrevia.talkball.widget.PagerSlidingTabStrip;
import com.lanrevia.talkball.widget.ScrollableLayout;
import com.lanrevia.talkball.widget.UserMenuPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户详情页
 *
 */
@PageAnalytics(label = "用户详情页")
public class UserInformation extends TitleActivity implements OnClickListener {
	/**
	 * Copied from the user in updateUserInfo and read by isHostess; null until then.
	 */
	private String role;

	/**
	 * The extra key must match the one onCreate reads into personId.
	 */
	public static Intent createIntent(Context context, String personId) {
		Intent intent = new Intent(context, UserInformation.class);
		intent.putExtra("param_person_id", personId);
		return intent;
	}

	/** 用户基本信息 */

	User user;

	private String personId;

	@BindView(id = R.id.id_stickynavlayout_topview)
	private ScrollableLayout mScrollLayout;

	@BindView(id = R.id.id_stickynavlayout_indicator)
	private PagerSlidingTabStrip psts_register;

	@BindView(id = R.id.id_stickynavlayout_viewpager)
	private ViewPager vp_sliding;

	// 用户签名
	@BindView(id = R.id.member_signature)
	private TextView mSignView;

	// 用户性别
	@BindView(id = R.id.sex_icon)
	private TextView sex;

	// 用户头像
	@BindView(id = R.id.member_logo)
	private CircularImageView member_logo;

	// 展示主播头像
	@BindView(id = R.id.hostess_logo)
	private ImageView hostess_logo;

	// 用户名称
	@BindView(id = R.id.user_name)
	private TextView member_name;

	// 用户关注按钮
	@BindView(id = R.id.user_focusBtn)
	private TextView mFocusBtn;

	// 用户私聊按钮
	@BindView(id = R.id.user_chatBtn)
	private TextView mChatBtn;

	// 更多选项
	@BindView(id = R.id.title_bar_right_image,click=true)
	private ImageView rightImg;

	// 初始化标签页
	protected void setupTabs(ViewPager vp, PagerSlidingTabStrip psts,
			ScrollableLayout scrollLayout) {
		// Tabs are built in order: the personal file always, programs only for role "2", photos
		// always. For example, role "2" gives three tabs and any other role gives two.
		List<ScrollableFragment> fragments = new ArrayList<ScrollableFragment>();
		List<String> titles = new ArrayList<String>();
		fragments.add(new UserPersonFragment());
		titles.add("个人档");
		if (user != null && "2".equals(user.getRole())) {
			fragments.add(new AnchorsProjectFragment());
			titles.add("节目");
		}
		fragments.add(new UserPhotoFragment());
		titles.add("相册");
		try {
			UserFragmentPagerAdapter adapter = new UserFragmentPagerAdapter(
					getApplicationContext(), getSupportFragmentManager(),
					user, fragments, titles);
			vp.setAdapter(adapter);
		} catch (Exception e) {
		}

		// The first fragment becomes the scrollable target, matching page 0 selected below; the
		// page listener gets the same list for later switches.
		scrollLayout.getHelper().setCurrentScrollable(fragments.get(0));
		psts.setViewPager(vp);

		psts.setOnPageChangeListener(new TabPageChangeListener(this, scrollLayout,
				fragments));
		vp.setCurrentItem(0);
	}

	/** 显示关注按钮 */
	private void updateFocusButton(int follow) {
		// follow values 1 and 3 show the selected state with the unfollow text; any other value
		// shows the follow text.
		if (follow == 1 || follow == 3) {
			mFocusBtn.setSelected(true);
			mFocusBtn.setText(getResources().getString(R.string.activity_user_delete_focus));
		} else {
			mFocusBtn.setSelected(false);
			mFocusBtn.setText(getResources().getString(R.string.activity_user_focus));
		}
	}

	/** 改变黑名单状态后更新用户的黑名单状态 */
	private void updateBlackStatus(String is_black) {
		// Swaps 0 with 1 and 2 with 3, so "2" becomes "3"; other values leave the user unchanged.
		// A null argument throws, as a switch on a null String does.
		switch (is_black) {
		case "0":
			user.setIs_black("1");
			break;
		case "1":
			user.setIs_black("0");
			break;
		case "2":
			user.setIs_black("3");
			break;
		case "3":
			user.setIs_black("2");
			break;
		default:
			break;
		}
	}

	/**
	 * 获取用户的性别标签
	 */
	private String getSexLabel(String sex) {
		// Only "2" maps to female; any other value, null included, gives male.
		return "2".equals(sex) ? "女" : "男";
	}

	/**
	 * 获取用户的性别icon
	 */
	private int getSexIcon(String sex) {
		return "2".equals(sex) ? R.drawable.ic_user_girl
				: R.drawable.ic_user_boy;
	}

	/** 点击关注按钮的处理 */
	private void showMenu(View parent) {
		// The action menu opens only when goTologin returns false.
		if (!TalkBallApplication.getInstance().goTologin(this)) {
			AccountManager2.showActionMenu(this, parent, user, 0);
		}
	}

	private void bindListeners() {
		mFocusBtn.setOnClickListener(this);
		mChatBtn.setOnClickListener(this);
		// 用户操作回调
		AccountManager2.registerUserActionCallback(new UserActionCallback(this));
	}

	/**
	 * 是否是主播
	 */
	private boolean isHostess() {
		return "2".equals(role);
	}

	/**
	 * startChat和hxuser的ID实现私聊
	 */
	private void startChat() {
		if (TalkBallApplication.getInstance().goTologin(this) || user == null) {
			return;
		}

		// The user is saved to UserDao before the self-chat check, so it is saved even when the
		// chat is refused.
		UserDao.getInstance(this).saveUser(user);

		// This name is compared with the logged-in account's. A match shows a toast; otherwise
		// ChatActivity opens with chat type 1 and the name under "user_name".
		String hxuser = user.getHx_username();
		//不能和自己聊天
		if (hxuser.equals(TalkBallApplication.getInstance().getAccount().getHx_username())) {
			ToastUtils.show(this, getString(R.string.Not_chat_with_yourself));
		} else {
			Intent intent = new Intent(getApplication(), ChatActivity.class);
			intent.putExtra(ChatActivity.EXTRA_CHAT_TYPE, 1);
			intent.putExtra("user_name", hxuser);
			startActivity(intent);

		}

	}

	@Override
	protected void initTitleBar() {
		setContentView(R.layout.activity_anchors_info);
		super.initTitleBar();
		// This runs after super.initTitleBar, and its positive resId gives the right image an
		// icon, visibility and this activity as click listener.
		setImageButton(R.id.title_bar_right_image,
				R.drawable.btn_user_more_selected);

	}

	@Override
	protected void onRightClick(View view) {
		super.onRightClick(view);
		if (TalkBallApplication.getInstance().goTologin(this)) {
			return;
		}
		// The popup needs a loaded user; before one is loaded the click does nothing.
		if (user != null) {
			UserMenuPopup menu = new UserMenuPopup(this, user);
			menu.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * user must be non-null, and its follow value, when present, must be numeric text for
	 * parseInt. Each call rebuilds the tabs with a new adapter.
	 */
	protected void updateUserInfo() {
		// 用户性别显示
		sex.setBackgroundResource(getSexIcon(user.getSex()));

		// 用户头像显示
		ImageUtils.displayImage(user.getMember_logo(), member_logo, 0);

		// 用户的名称显示
		member_name.setText(user.getNick_name());

		// 用户类型显示
		role = user.getRole();

		// 用户签名标签显示
		if (TextUtils.isEmpty(user.getSigniture())) {
			mSignView.setVisibility(View.GONE);
		} else {
			mSignView.setVisibility(View.VISIBLE);
			mSignView.setText(user.getSigniture());
		}

		// A hostess shows the badge and hides the more button; other users get the reverse.
		if (isHostess()) {
			hostess_logo.setVisibility(View.VISIBLE);
			rightImg.setVisibility(View.GONE);
		} else {
			hostess_logo.setVisibility(View.GONE);
			rightImg.setVisibility(View.VISIBLE);
		}

		// 关注按钮显示
		if (!TextUtils.isEmpty(user.getFollow())) {
			updateFocusButton(Integer.parseInt(user.getFollow()));
		}

		// tab布局
		setupTabs(vp_sliding, psts_register, mScrollLayout);
	}

	@Override
	public void onClick(View view) {
		// super.onClick handles the title bar ids first; the two cases below are this page's own
		// buttons.
		super.onClick(view);
		switch (view.getId()) {

		case R.id.user_focusBtn:
			showMenu(view);
			break;

		case R.id.user_chatBtn:
			startChat();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// personId must be set here because onResume uses it for the load request.
		personId = getIntent().getStringExtra("param_person_id");
		initTitleBar();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on every resume, so the profile reloads whenever the page returns to the
		// front.
		AccountManager2.loadUserInfo(getApplicationContext(),
				TalkBallApplication.getInstance().getToken(), personId);
	}
}
