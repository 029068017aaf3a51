/*
 * Lists news for the ReviewActivity's match. Pull refresh and scroll loading are both off, so the
 * single request made in onActivityCreated is the only load. NewsLoadHandler receives the result,
 * and NewsItemClickListener handles item taps.
 */
package com.lanrevia.talkball.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.loopj.android.http.ResponseHandlerInterface;
import com.lanrevia.talkball.activity.ReviewActivity;
import com.lanrevia.talkball.adapter.NewsAdapter;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ListViewUtils;

public class NewsFragment extends RefreshListFragment {
	NewsAdapter newsAdapter;
    private ResponseHandlerInterface responseHandler = new NewsLoadHandler(this);

    /**
     * Empty, so nothing is loaded past the first page.
     */
    @Override
	protected final void loadMore(){
		// 加载更多
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		this.listView.setPullRefreshEnabled(false);
        this.listView.setScrollLoadEnabled(false);
        
        ListViewUtils.setListDivider(this.listView.getRefreshableView());
        this.newsAdapter = new NewsAdapter(getActivity());
        this.listView.getRefreshableView().setAdapter(newsAdapter);
        this.listView.getRefreshableView().setOnItemClickListener(new NewsItemClickListener(this));
        
        // Any failure, including a host other than ReviewActivity, is only printed and no request
        // is sent.
        try {
        	ReviewActivity activity = (ReviewActivity) getActivity();
        	Order scheduleEntity = activity.getScheduleEntity();
        	// A null or empty match id is sent as the literal NULL, the same placeholder the
        	// schedule requests use for absent parameters.
        	String matchId = TextUtils.isEmpty(scheduleEntity.getMatchId())?"NULL":scheduleEntity.getMatchId();
        	String url = HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/getnewslist", matchId);
			HttpUtils.getClient().get(url, responseHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
