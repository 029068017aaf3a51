/*
 * Shows a member's profile page. onCreateView reads the "hx_user_name" argument, loads that User
 * from UserDao and inflates fragment_person, and createView fills the text fields through
 * bindUser. The follows and fans rows open UserFocusActivity and FansActivity with the member id
 * under "user_data". getScrollView exposes the ScrollView for ScrollableContainer. The fragment
 * needs its arguments set, and the loaded User is used without a null check.
 */
package com.lanrevia.talkball.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.FansActivity;
import com.lanrevia.talkball.activity.UserFocusActivity;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.utils.StringUtils;

/**
 * 会员信息
 * 
 */
@PageAnalytics(
	label="个人信息"
)
public class UserPersonFragment extends ScrollableFragment implements
		View.OnClickListener {

	private ScrollView scrollView;
	private User user;
	private TextView focusTeamView;
	private TextView signatureView;
	private TextView addressView;
	private TextView sexView;
	private TextView birthdayView;
	private TextView starSeatView;
	private TextView followsView;
	private TextView fansView;
	private LinearLayout focusLayout;
	private LinearLayout fansLayout;
	String hxUserName;

	/**
	 * "2" maps to the female label; any other value, including null, maps to the male label.
	 */
	private String formatSex(String sexNumber) {
		String sex = "2".equals(sexNumber) ? "女" : "男";
		return sex;
	}

	private View createView() {
		View view = View.inflate(getActivity(), R.layout.fragment_person, null);
		scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
		focusTeamView = (TextView) view.findViewById(R.id.user_focus_team);
		signatureView = (TextView) view.findViewById(R.id.user_signture);
		addressView = (TextView) view.findViewById(R.id.user_address);
		sexView = (TextView) view.findViewById(R.id.user_sex);
		birthdayView = (TextView) view.findViewById(R.id.user_age);
		starSeatView = (TextView) view.findViewById(R.id.user_star_seat);
		focusLayout = (LinearLayout) view.findViewById(R.id.user_follows_layout);
		fansLayout = (LinearLayout) view.findViewById(R.id.user_fans_layout);
		followsView = (TextView) view.findViewById(R.id.follows);
		fansView = (TextView) view.findViewById(R.id.fans);
		fansLayout.setOnClickListener(this);
		focusLayout.setOnClickListener(this);
		bindUser(user);
		return view;
	}

	@Override
	public View getScrollView() {
		return scrollView;
	}

	protected void bindUser(final User user) {
		// The team is set only when non-empty, so the layout's default text stays otherwise.
		if (!TextUtils.isEmpty(user.getFocusteam()))
			focusTeamView.setText(user.getFocusteam());
		signatureView.setText(user.getSigniture());
		addressView.setText(user.getAddress());
		sexView.setText(formatSex(user.getSex()));
		// UserDao 把生日存在 country 里(birthday 里是角色)
		birthdayView.setText(user.getCountry());
		// The star sign is derived only when the value is not the empty string; a null value still
		// passes this check and reaches StringUtils.getStarSeat.
		if (!"".equals(user.getCountry())) {
			starSeatView.setText(StringUtils.getStarSeat(user.getCountry()));
		}
		fansView.setText(user.getFans_count());
		followsView.setText(user.getFollows_count());
	}

	@Override
	public void onClick(View view) {
		// Both rows send the same member id under "user_data" and differ only in the target
		// activity.
		Intent intent = null;
		switch (view.getId()) {
		case R.id.user_follows_layout:
			intent = new Intent(getActivity(), UserFocusActivity.class);
			intent.putExtra("user_data", user.getMember_id());
			startActivity(intent);
			break;
		case R.id.user_fans_layout:
			intent = new Intent(getActivity(), FansActivity.class);
			intent.putExtra("user_data", user.getMember_id());
			startActivity(intent);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() must be non-null and hold "hx_user_name", or this line throws.
		hxUserName = getArguments().getString("hx_user_name");
		user = UserDao.getInstance(getActivity()).getUser(hxUserName);
		return createView();
	}
}
