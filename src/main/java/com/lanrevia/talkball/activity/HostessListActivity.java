/*
 * Shows anchor users in a pull-to-refresh list that comes from RefreshListActivity.
 * initRefreshList sets the layout and returns that list, and initViews binds the adapter to the
 * shared users list and starts the first load. loadAnchors sends the member id of the last loaded
 * user as old_id, so each response continues after it. A pull-down sets requestPage to "1" and
 * starts over, while a pull-up sets "2" and appends. On success the parsed users are appended, and
 * further pull-up loading is switched off when the reported count is 15 or less.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.utils.CollectionUtils;
import com.lee.pullrefresh.PullToRefreshListView;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.HostessAdapter;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.RefreshListActivity;
import com.lanrevia.talkball.bean.Hostess;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

@PageAnalytics(label="主播列表")
public class HostessListActivity extends RefreshListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * This same list backs the adapter and is indexed by position in onItemClick, so it must stay
	 * in adapter order.
	 */
	ArrayList<User> users = new ArrayList<User>();
	HostessAdapter adapter;
	
	/**
	 * Stays null until the first pull, so the initial load does not clear the list. Nothing resets
	 * it, so it keeps the value of the last pull for later responses.
	 */
	String requestPage;

	private void initViews() {
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		ImageView backIcon = (ImageView) findViewById(R.id.title_back_icon);

		titleTextView.setText(getResources().getString(R.string.hostess_title));
		backIcon.setImageResource(R.drawable.back_selector_icon);

		backIcon.setOnClickListener(this);

		setRefreshListAdapter();
		loadAnchors();
	}

	private void loadAnchors() {
		
		Map<String, String> params = new TreeMap<String, String>();
		// An empty list sends no old_id, so the server returns the first batch. Otherwise the last
		// user's member_id acts as the cursor.
		if(!CollectionUtils.isEmpty(users)){
			params.put("old_id", users.get(users.size()-1).getMember_id());
		}
		
		final String url = ApiClient.buildUrl("http://www.appserver.example/member/get_anchors", 1, false, params);
		ApiClient.getHttpClient().get(url, new ApiCallback(this) {

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				loadDialog.dismiss();
				// Only a response that follows a pull-down clears the list again before appending
				// the new batch.
				if(!TextUtils.isEmpty(requestPage) && "1".equals(requestPage)){
					mPullToRefreshListView.onPullDownRefreshComplete();
					users.clear();
					adapter.notifyDataSetChanged();
				}
				
				// Loading more is re-enabled on every success and turned off below when the count
				// is 15 or less. For example, a count of 12 stops further pull-ups.
				mPullToRefreshListView.setHasMoreData(true);
				mPullToRefreshListView.onPullUpRefreshComplete();

				Hostess hostess = Hostess.parse(response);
				if(hostess != null && hostess.getSuccess()){
					users.addAll(hostess.getUsers());
					adapter.notifyDataSetChanged();
					if(hostess.getCount()<=15){
						mPullToRefreshListView.setHasMoreData(false);
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				mPullToRefreshListView.onPullDownRefreshComplete();
				mPullToRefreshListView.onPullUpRefreshComplete();
				// A toast appears only when the failure's string equals ApiClient.connectFailed.
				// Other failures just stop both refresh indicators.
				if(throwable.toString().equals(ApiClient.connectFailed))
					ToastUtils.show(getApplicationContext(), getString(R.string.network_disable));
			}
		});
	}
	
	@Override
	public PullToRefreshListView initRefreshList() {
		setContentView(R.layout.activity_hostess_list);
		return (PullToRefreshListView)findViewById(R.id.hostess_list);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_icon:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		User user = users.get(position);
		startActivity(UserInformation.createIntent(this, user.getMember_id()));
	}

	@Override
	protected void onPullDownToRequeData() {
		// 下拉从第一页重新载入
		requestPage = "1";
		// Emptying the list first means loadAnchors sends no old_id, so the reload starts from the
		// first batch.
		users.clear();
		adapter.notifyDataSetChanged();
		loadAnchors();
	}

	@Override
	protected void onPullUpToRequeData() {
		// The list is kept, so old_id is the last loaded user and the results are appended.
		requestPage = "2";
		loadAnchors();
	}

	@Override
	protected void setRefreshListAdapter() {
		adapter = new HostessAdapter(this, users);
		mPullToRefreshListView.getRefreshableView().setAdapter(adapter);
		mPullToRefreshListView.getRefreshableView().setOnItemClickListener(this);
		// Enables the pull-up gesture that triggers onPullUpToRequeData.
		mPullToRefreshListView.setPullLoadEnabled(true);
	}

}
