/*
 * Builds the "my" profile page, switching between a logged-in and a logged-out layout depending on
 * whether the application holds a token. It fills the profile fields from a clone of the
 * application's Account. Each tapped row either starts an activity or opens an AvatarPickerDialog
 * editor with the current value. onActivityCreated creates the MyViewHolder, binds listeners,
 * shows user info and creates the AvatarSelector, in that order. onActivityResult forwards
 * successful results to that selector. The account field is assigned only in showUserInfo while
 * logged in, and the click cases that read it depend on that.
 */
package com.lanrevia.talkball.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.FansActivity;
import com.lanrevia.talkball.activity.LoginActivity;
import com.lanrevia.talkball.activity.LoveTeamActivity;
import com.lanrevia.talkball.activity.MyFocusActivity;
import com.lanrevia.talkball.activity.MyOrderActiviy;
import com.lanrevia.talkball.activity.MyVideoListActivity;
import com.lanrevia.talkball.activity.PersonDocumentActivity;
import com.lanrevia.talkball.activity.RegisterActivity;
import com.lanrevia.talkball.activity.ReviewHistoryActiviy;
import com.lanrevia.talkball.adapter.MyViewHolder;
import com.lanrevia.talkball.base.BaseFragment;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.helper.AvatarPickerDialog;
import com.lanrevia.talkball.helper.AvatarSelector;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.StringUtils;
import com.lanrevia.talkball.widget.OnHeaderRefreshListener;
import com.lanrevia.talkball.widget.PullDownScrollView;

@PageAnalytics(label = "我的")
public class MyFragment extends BaseFragment implements OnErrorListener,
		OnClickListener, OnHeaderRefreshListener {

	/**
	 * Holds every view this page touches; created once in initAdapter and reused after that.
	 */
	private MyViewHolder adapter;

	/**
	 * Snapshot taken with clone() from the application's account in showUserInfo; the click
	 * handlers read from it.
	 */
	private Account account;

	/**
	 * Created once in onActivityCreated and receives the forwarded activity results.
	 */
	private AvatarSelector locationHelper;

	/**
	 * The sex code "2" maps to female, and any other value, including null, maps to male; for
	 * example "1" gives male.
	 */
	private String getSexText(String sex) {
		return "2".equals(sex) ? getString(R.string.female)
				: getString(R.string.male);
	}

	/**
	 * Same rule as getSexText: only "2" picks the female icon.
	 */
	private int getSexIcon(String sex) {
		return "2".equals(sex) ? R.drawable.icon_famale : R.drawable.icon_male;
	}

	/**
	 * Logged in exactly when the application token is neither null nor empty.
	 */
	private boolean isLoggedIn() {
		String token = TalkBallApplication.getInstance().getToken();
		return !TextUtils.isEmpty(token);
	}

	private void updateLoginState() {
		if (isLoggedIn()) {
			showLoggedIn(adapter);
		} else {
			showLoggedOut(adapter);
		}
	}

	private void showLoggedIn(MyViewHolder adapter) {
		if (adapter != null) {
			adapter.loggedOutLayout.setVisibility(View.GONE);
			adapter.loggedInLayout.setVisibility(View.VISIBLE);
		}
	}

	private void showLoggedOut(MyViewHolder adapter) {
		if (adapter != null) {
			adapter.loggedOutLayout.setVisibility(View.VISIBLE);
			adapter.loggedInLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化视图
	 */
	public void initAdapter() {
		// The holder is reused if it already exists, but the login layout is re-evaluated on every
		// call.
		if (adapter == null) {
			adapter = new MyViewHolder(this);
		}
		updateLoginState();
	}

	/**
	 * 事件监听
	 */
	private void bindListeners() {
		// Dereferences the holder without a check, so initAdapter must run first, as
		// onActivityCreated ensures.
		adapter.loginButton.setOnClickListener(this);
		adapter.registerButton.setOnClickListener(this);
		adapter.scrollView.setOnHeaderRefreshListener(this);
		adapter.avatarView.setOnClickListener(this);
		adapter.focusCountView.setOnClickListener(this);
		adapter.fansCountView.setOnClickListener(this);
		adapter.loveTeamItem.setOnClickListener(this);
		adapter.orderItem.setOnClickListener(this);
		adapter.reviewItem.setOnClickListener(this);
		adapter.changeAvatarItem.setOnClickListener(this);
		adapter.videoItem.setOnClickListener(this);
		adapter.nickNameItem.setOnClickListener(this);
		adapter.addressItem.setOnClickListener(this);
		adapter.sexItem.setOnClickListener(this);
		adapter.birthdayItem.setOnClickListener(this);
		adapter.personDocumentItem.setOnClickListener(this);
		adapter.editItem.setOnClickListener(this);
	}

	/**
	 * 显示用户数据
	 */
	public void showUserInfo() {
		if (adapter != null) {
			// The header image is attached to the pull-down scroll view even when logged out.
			adapter.scrollView.setImageView(adapter.headerImage);
			if (isLoggedIn()) {
				account = (Account) TalkBallApplication.getInstance()
						.getAccount().clone();
				// Any exception from the image load is swallowed, so the remaining fields are
				// still filled.
				try {
					ImageUtils.loadImage2(account.getMember_logo(),
							adapter.avatarView);
				} catch (Exception e) {

				}
				adapter.guestHintView.setVisibility(View.GONE);
				adapter.guestTipView.setVisibility(View.GONE);
				adapter.nickNameView.setText(account.getNick_name());
				// The text is cleared so only the sex icon, set as a background, shows.
				adapter.sexIconView.setText("");
				adapter.sexIconView.setBackgroundResource(getSexIcon(account
						.getSex()));
				// Label and count are joined by a tab, e.g. the focus label, a tab, then 12.
				adapter.focusCountView.setText(getString(R.string.my_focus) + "\t"
						+ account.getFollows_count());
				adapter.fansCountView.setText(getString(R.string.my_fans) + "\t" + account.getFans_count());
				adapter.focusTeamText.setText(account.getFocusteam());
				adapter.signatureText.setText(account.getSigniture());
				adapter.nickNameText.setText(account.getNick_name());
				adapter.addressText.setText(account.getAddress());
				adapter.sexText.setText(getSexText(account.getSex()));
				// 生日: UserDao 存在 country 里
				adapter.birthdayText.setText(account.getCountry());
				// The star sign is derived from the same stored birthday value.
				adapter.starSignText.setText(StringUtils.getStarSeat(account.getCountry()));
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initAdapter();
		bindListeners();
		showUserInfo();
		// Created only once; later calls keep the existing selector.
		if (locationHelper == null) {
			locationHelper = new AvatarSelector(getActivity());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results reach the selector, passed on with their original request code;
		// cancelled picks are ignored.
		if (resultCode == Activity.RESULT_OK) {
			locationHelper.handleResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true reports any media error as handled.
		return true;
	}

	@Override
	public void onClick(View view) {
		// The view's id picks the action; an id matching no case does nothing.
		switch (view.getId()) {
		case R.id.btn_login:
			startActivity(new Intent(getActivity(), LoginActivity.class));
			break;
		case R.id.btn_register:
			startActivity(new Intent(getActivity(), RegisterActivity.class));
			break;
		case R.id.lq_my_focus:// 我的关注
			startActivity(new Intent(getActivity(), MyFocusActivity.class));
			break;
		case R.id.lq_my_fans:// 我的粉丝
			Intent myFans = new Intent(getActivity(), FansActivity.class);
			// Needs account to have been set by showUserInfo; the member id goes under the
			// "user_data" extra.
			myFans.putExtra("user_data", account.getMember_id());
			startActivity(myFans);
			break;
		case R.id.lq_lover_team:// 爱慕球队
			startActivity(new Intent(getActivity(), LoveTeamActivity.class));
			break;
		case R.id.btn_person_Order:// 我的预约
			startActivity(new Intent(getActivity(), MyOrderActiviy.class));
			break;
		case R.id.btn_review_video:// 我的点评
			startActivity(new Intent(getActivity(), ReviewHistoryActiviy.class));
			break;
		case R.id.btn_person_document:// 个人资料
			startActivity(new Intent(getActivity(), PersonDocumentActivity.class));
			break;
		case R.id.btn_change_icon:// 更换头像
			// Each editor is opened with the current value from the account snapshot.
			AvatarPickerDialog.showAvatarPicker(getActivity(),
					account.getMember_logo(), view);
			break;
		case R.id.btn_change_nick_name:// 更改昵称
			AvatarPickerDialog.editNickName(getActivity(),
					account.getNick_name());
			break;
		case R.id.btn_location:// 地址
			AvatarPickerDialog.editAddress(getActivity(),
					account.getAddress());
			break;
		case R.id.btn_change_sex:// 更改性别
			AvatarPickerDialog.editSex(getActivity(),
					account.getSex());
			break;
		case R.id.btn_change_birthday:// 生日
			AvatarPickerDialog.editBirthday(getActivity(),
					account.getCountry());
			break;
		case R.id.lq_my_video:// 我的视频
			startActivity(new Intent(getActivity(), MyVideoListActivity.class));
			break;
		}
	}

	@Override
	public void onResume() {
		// When logged out the edit icon is reset. The holder already exists here because
		// onActivityCreated runs before onResume.
		if (!isLoggedIn()) {
			adapter.editIcon.setBackgroundResource(R.drawable.icon_edit);
		}
		super.onResume();
	}

	@Override
	public void onHeaderRefresh(PullDownScrollView view) {

	}
}
