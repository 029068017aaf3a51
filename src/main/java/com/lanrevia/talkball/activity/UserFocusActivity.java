/*
 * Shows the list of users a member follows. initTitleBar sets the layout, reads the member id from
 * the "user_data" extra and finds the list. The follow list is then requested through ApiClient
 * with FocusListCallback. Tapping a row opens that user's profile in UserInformation.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.FansAdapter;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.widget.BounceListView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

@PageAnalytics(label="用户关注列表")
public class UserFocusActivity extends TitleActivity implements OnItemClickListener {

	BounceListView listView;

	TextView emptyView;

	FansAdapter adapter;

	private String memberId;

	ArrayList<User> userList = new ArrayList<User>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		// initTitleBar has already run at this point, so memberId is set before the request is
		// built.
		initData();
		bindListeners();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		requestFocusList();
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		listView.setOnItemClickListener(this);
	}

	/**
	 * 请求关注列表
	 */
	private void requestFocusList() {
		// TreeMap keeps the parameters sorted by key; the token is added only when the app holds a
		// non-empty one.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("member_id", memberId);
		if (!TextUtils.isEmpty(TalkBallApplication.getInstance().getToken())) {
			map.put("token", TalkBallApplication.getInstance().getToken());
		}
		String api = ApiClient.buildUrl("http://www.service.example/member/get_attention_list", 1, false, map);
		ApiClient.getClient().get(api, new FocusListCallback(this, this));
	}

	@Override
	protected void initTitleBar() {
		// The layout must be set before super.initTitleBar, because that call looks up the back
		// button in it.
		setContentView(R.layout.activity_user_fans);
		super.initTitleBar();
		Intent intent = getIntent();
		memberId = intent.getStringExtra("user_data");
		setTitleText(R.id.title_bar_title, getResources().getString(R.string.activity_user_focus));
		findViewById(R.id.title_user_bar).setVisibility(View.VISIBLE);
		listView = (BounceListView) findViewById(R.id.listview_user_fans);
		emptyView = (TextView) findViewById(R.id.person_emptyView);
		emptyView.setText(R.string.activity_userfocus);
		adapter = new FansAdapter(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View vew, int position, long id) {
		// A row whose item is null is ignored; otherwise the user's member id opens
		// UserInformation.
		User user = (User) adapter.getItem(position);
		if (user != null) {
			Intent intent = UserInformation.createIntent(this, user.getMember_id());
			startActivity(intent);
		}

	}
}
