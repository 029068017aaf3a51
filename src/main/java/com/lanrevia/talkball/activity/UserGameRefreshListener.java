/*
 * Handles pull-down refresh on UserGameActivity's list by picking the request from the list's
 * current adapter. A ScheduleAdapter re-posts the match-list URL and a TopicListAdapter re-posts
 * the topic-list URL, both to the activity's shared requestCallback.
 */
package com.lanrevia.talkball.activity;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.lee.pullrefresh.PullToRefreshBase;
import com.lanrevia.talkball.adapter.ScheduleAdapter;
import com.lanrevia.talkball.adapter.TopicListAdapter;
import com.lanrevia.talkball.utils.HttpUtils;

final class UserGameRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
{
	final UserGameActivity activity;

	UserGameRefreshListener(final UserGameActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView)
	{
		final ListAdapter adapter = refreshView.getRefreshableView().getAdapter();
		// Any other adapter, or none, sends no request, so nothing reaches the response handler's
		// finishRefresh call.
		if(adapter instanceof ScheduleAdapter)
			HttpUtils.getClient().post(UserGameActivity.buildMatchListUrl(activity), activity.requestCallback);
		else if(adapter instanceof TopicListAdapter)
			HttpUtils.getClient().post(UserGameActivity.buildTopicListUrl(activity), activity.requestCallback);
	}

	/**
	 * Pulling up sends no request.
	 */
	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView)
	{

	}

}
