/*
 * Lists a user's schedule and topics in a single pull-to-refresh list, swapping between a
 * ScheduleAdapter and a TopicListAdapter as the two tabs are clicked. The intent supplies the user
 * id, a type sent with every request, and the owner's chat username. The static URL builders and
 * finishRefresh take the activity as an argument so helper classes can use its state. onCreate
 * ends by clicking the schedule tab, which installs the empty schedule adapter and therefore
 * starts the first refresh.
 */
package com.lanrevia.talkball.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lee.pullrefresh.PullToRefreshListView;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.adapter.ScheduleAdapter;
import com.lanrevia.talkball.adapter.TopicListAdapter;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.utils.HttpUtils;

public class UserGameActivity extends BaseActivity implements View.OnClickListener {

	protected ScheduleAdapter matchAdapter;
	protected TopicListAdapter topicAdapter;

	String type;
	String userId;
	PullToRefreshListView listView;
	private TextView topicTabView;
	private TextView matchTabView;

	private int selectedTabId;
	private String hxUsername;

	/**
	 * selected true marks the schedule tab and false the topic tab. Storing the clicked id is what
	 * lets onClick ignore a second tap on the active tab.
	 */
	private void selectTab(View v, boolean selected) {
		matchTabView.setSelected(selected);
		topicTabView.setSelected(!selected);
		selectedTabId = v.getId();
	}

	/**
	 * Stamps the label with MM-dd HH:mm and ends both refresh directions, whichever one was
	 * running.
	 */
	static void finishRefresh(UserGameActivity activity) {
		activity.listView.setLastUpdatedLabel(DateUtils2.formatDate(System.currentTimeMillis(), "MM-dd HH:mm"));
		activity.listView.onPullUpRefreshComplete();
		activity.listView.onPullDownRefreshComplete();
	}

	/**
	 * Only the first slot date from the schedule adapter varies; the literal text NULL fills the
	 * last two parameters.
	 */
	static String buildMatchListUrl(UserGameActivity activity) {
		return HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/getmatchlist",
				activity.type, activity.userId, activity.matchAdapter.getDate(0, true), "NULL", "NULL");
	}

	/**
	 * While the topic list is empty the cursor slot is sent as NULL; after that it carries
	 * getEdgeTitle(true) from the adapter.
	 */
	static String buildTopicListUrl(UserGameActivity activity) {
		return HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/gettopiclist",
				activity.type, activity.userId, "NULL",
				activity.topicAdapter.getCount() == 0 ? "NULL" : activity.topicAdapter.getEdgeTitle(true), "NULL");
	}

	@Override
	public void onClick(View v) {
		// selectedTabId starts at 0, so the first click always passes this check.
		if (v.getId() == selectedTabId) {
			return;
		}
		switch (v.getId()) {
		case R.id.player_match:			//赛程选项
			selectTab(v, true);
			listView.getRefreshableView().setAdapter(matchAdapter);
			break;
		case R.id.topic_tab_id:			//话题选项
			selectTab(v, false);
			listView.getRefreshableView().setAdapter(topicAdapter);
			break;
		case R.id.cTitleRightButton:
			finish();
			return;
		}
		// A tab whose adapter is still empty starts a refresh after 500 ms; one that already holds
		// data keeps it.
		if (listView.getRefreshableView().getAdapter().getCount() == 0) {
			listView.doPullRefreshing(true, 500);
		}
	}
	/**
	 * Created when the activity object is built, before onCreate runs.
	 */
	BaseResponseHandler requestCallback = new UserGameResponseHandler(this, this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_detail);

		userId = getIntent().getStringExtra("U_id");
		type = getIntent().getStringExtra("type");
		hxUsername = getIntent().getStringExtra("hx_username");

		titleBarHelper.setup(this, 0, R.drawable.ic_public_close, -1);
		titleBarHelper.setTitle(getIntent().getStringExtra("tittle"));

		View tab = findViewById(R.id.tab_player_user_data);

		matchTabView = (TextView) tab.findViewById(R.id.player_match);
		findViewById(R.id.data_tab_id).setVisibility(View.GONE);
		topicTabView = (TextView) findViewById(R.id.topic_tab_id);

		matchTabView.setText(getString(R.string.schedule));
		topicTabView.setText(getString(R.string.topic_tab));

		matchTabView.setOnClickListener(this);
		topicTabView.setOnClickListener(this);

		// Type "2" hides the tab bar, but the schedule tab is still selected by the click at the
		// end of onCreate.
		if ("2".equals(type)) {
			tab.setVisibility(View.GONE);
		}

		matchAdapter = new ScheduleAdapter(this);
		topicAdapter = new TopicListAdapter(this);

		String username = TalkBallApplication.getInstance().getAccount().getUsername();
		// Auto refresh of topics is turned off when the signed-in account differs from the profile
		// owner; a null account username leaves it on.
		if (username != null && !username.equals(hxUsername)) {
			topicAdapter.disableAutoRefresh();
		}
		listView = (PullToRefreshListView) findViewById(R.id.thread_list);
		listView.getRefreshableView().setDivider(new ColorDrawable(Color.argb(255, 63, 81, 112)));
		listView.getRefreshableView().setDividerHeight(1);
		listView.getRefreshableView().setSelector(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		// Paging by pull-up and by scroll is off, so only pull-down triggers loads.
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(false);
		listView.setOnRefreshListener(new UserGameRefreshListener(this));

		matchTabView.performClick();
	}
}
