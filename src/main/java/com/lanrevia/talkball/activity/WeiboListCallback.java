/*
 * Appends one page of the user's video posts from result to the activity's list and refreshes the
 * adapter. A failed reply only shows its msg. Whether this page had any posts tells the pull-up
 * footer whether more data exists. onFinish ends the pull-up loading state.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lee.pullrefresh.PullToRefreshListView;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Weibo;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的视频: 返回的帖子(result)接在列表后面; 没有更多时不再上拉加载
 */
final class WeiboListCallback extends ApiCallback {
	final MyVideoListActivity activity;

	WeiboListCallback(MyVideoListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (!ApiClient.isSuccess(response)) {
			ToastUtils.show(activity, response.optString("msg"));
			return;
		}
		// An empty or missing page sets hasMoreData to false and stops further pull-up loading. A
		// page of 10 posts keeps it on.
		JSONArray array = response.optJSONArray("result");
		// A missing array adds nothing here and counts as an empty page for hasMoreData.
		for (int i = 0; array != null && i < array.length(); i++) {
			activity.weiboList.add(Weibo.parse(array.optJSONObject(i)));
		}
		((PullToRefreshListView) activity.findViewById(R.id.mPullRefreshListView)).setHasMoreData(array != null && array.length() > 0);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFinish() {
		// The base onFinish runs first, then the list's pull-up state is closed.
		super.onFinish();
		((PullToRefreshListView) activity.findViewById(R.id.mPullRefreshListView)).onPullUpRefreshComplete();
	}
}
