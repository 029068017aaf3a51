/*
 * Shows the signed-in member's video posts in a pull-to-refresh list, with page loading on pull-up
 * and an edit mode for picking and deleting posts. weiboList is the one list shared by the
 * adapter, the paging request, the selection toggles and the delete request, so the screen updates
 * by changing that list and calling notifyDataSetChanged. The title-bar right button cycles the
 * mode. The first tap enters edit mode; a later tap either sends a delete request for the selected
 * posts or, with none selected, just leaves edit mode. Network replies go to separate callback
 * classes.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.lib.util.CollectionUtils;
import com.lee.pullrefresh.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.WeiboAdapter;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.RefreshListActivity;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.bean.Weibo;
import com.lanrevia.talkball.net.ApiClient;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 视频列表界面
 * 
 *
 */
@PageAnalytics(label = "视频列表")
public class MyVideoListActivity extends RefreshListActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	ArrayList<Weibo> weiboList = new ArrayList<Weibo>();
	TextView editButton;
	WeiboAdapter adapter;
	/**
	 * True while row taps toggle selection; otherwise row taps do nothing.
	 */
	private boolean editMode = false;
	String requestType;
	private void initView(){
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ImageView iv_leftBtn = (ImageView) findViewById(R.id.iv_leftBtn);
		editButton = (TextView) findViewById(R.id.tv_rightBtn);
		tv_title.setText(getResources().getString(R.string.myvideoList));
		editButton.setText(getResources().getString(R.string.editString));
		editButton.setVisibility(View.VISIBLE);
		iv_leftBtn.setImageResource(R.drawable.selector_btn_back);
		iv_leftBtn.setOnClickListener(this);
		editButton.setOnClickListener(this);
		setRefreshListAdapter();
		loadVideoList();
		
	}
	
	/**
	 * Joins the selected post ids with commas and drops the last comma, e.g. ids 12 and 7 give
	 * "12,7," and then "12,7". Nothing selected gives an empty string, which onClick uses to
	 * decide whether there is anything to delete.
	 */
	private String getSelectedIds(){
		StringBuilder stringBuilder = new StringBuilder();
		if (weiboList != null) {
			for (int i = 0; i < weiboList.size(); i++) {
				if (weiboList.get(i).isSelected()) {
					stringBuilder.append(weiboList.get(i).getW_id() + ",");
				}
			}
		}
		if (stringBuilder.length() != 0) {
			stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));
		}
		return stringBuilder.toString();
	}
	
	private void deleteSelected(){
		String url = "http://www.sportsapp.example/weibo/delweibo";
		Map<String, String> params = new TreeMap<>();
		// All selected ids travel in one "id" parameter as that comma list.
		params.put("id", getSelectedIds());
		params.put("token", TalkBallApplication.getInstance().getToken());
		url = ApiClient.buildUrl(url, 2, false, params);
		RequestParams parames = new RequestParams(params);
		ApiClient.getClient().post(url, parames, new DeleteWeiboCallback(this, this));
	}
	
	private void loadVideoList(){
		final Account account = TalkBallApplication.getInstance().getAccount();
		String url = "http://www.sportsapp.example/weibo/getweibolist";
		Map<String, String> params = new TreeMap<>();
		// For paging, once posts are loaded the id of the last one is sent as old_id to ask for
		// the page after it; the first load sends none.
		if (!CollectionUtils.isEmpty(weiboList)) {
			String lastId = weiboList.get(weiboList.size() - 1).getW_id();
			params.put("old_id", lastId);
		}
		params.put("token", TalkBallApplication.getInstance().getToken());
		params.put("member_id", account.getMember_id());
		url = ApiClient.buildUrl(url, 1, false, params);
		// Unlike the delete request, this is a GET, so the parameters reach the server only
		// through the URL built above.
		ApiClient.getClient().get(url, new WeiboListCallback(this, this));
	}
	
	


	/**
	 * Drops the selected posts from the local list, clears every remaining selection, and returns
	 * the adapter and the button to normal mode. With nothing selected it only leaves edit mode.
	 */
	protected void removeSelectedItems() {
		ArrayList<Weibo> deleteWeibos = new ArrayList<Weibo>();
		for (int i = 0; i < weiboList.size(); i++) {
			if (weiboList.get(i).isSelected()) {
				deleteWeibos.add(weiboList.get(i));
			}
		}
		weiboList.removeAll(deleteWeibos);
		for (Weibo weibo : weiboList) {
			weibo.setSelected(false);
		}
		adapter.setEditable(false);
		editMode = false;
		editButton.setText(R.string.editString);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_leftBtn:
			finish();
			break;
		case R.id.tv_rightBtn:
			// The mode is read from the button's displayed text, compared with a literal, so
			// entering edit mode depends on R.string.editString showing exactly that text.
			if("编辑".equals(editButton.getText().toString())){
				editButton.setText(getResources().getString(R.string.completeString));
				adapter.setEditable(true);
				adapter.notifyDataSetChanged();
				editMode = true;
			}else if (!TextUtils.isEmpty(getSelectedIds())) {
				deleteSelected();				
			}else{
				removeSelectedItems();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editMode) {
			// position is used directly as the index into weiboList.
			Weibo weibo = weiboList.get(position);
			weibo.setSelected(!weibo.isSelected());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onPullUpToRequeData() {
		// Pull-up loads the next page, and loadVideoList takes old_id from the current last post.
		requestType = "2";
		loadVideoList();
	}

	@Override
	public PullToRefreshListView initRefreshList() {
		// The layout is set here so the list view can be found and returned to the base class.
		setContentView(R.layout.activity_my_videolist);
		return (PullToRefreshListView) findViewById(R.id.mPullRefreshListView);
	}

	@Override
	protected void setRefreshListAdapter() {
		// The adapter holds this same weiboList instance, and pull-up loading is switched on for
		// paging.
		adapter=new WeiboAdapter(this,weiboList);
		mPullToRefreshListView.getRefreshableView().setAdapter(adapter);
		mPullToRefreshListView.setPullLoadEnabled(true);

		mPullToRefreshListView.getRefreshableView().setOnItemClickListener(this);

	}
}
