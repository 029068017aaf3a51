/*
 * Base for fragments built around a pull-to-refresh list with id refresh_list. It turns off
 * pull-up and scroll loading and sends refresh gestures to RefreshListener. Subclasses override
 * loadData and loadMore, which do nothing here, and call onRefreshComplete when their data has
 * been shown. onDataReceived starts a refresh from code rather than from a user gesture.
 */
package com.lanrevia.talkball.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.lee.pullrefresh.PullToRefreshListView;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.R;

import org.json.JSONObject;

public class RefreshListFragment extends BaseFragment{
	protected PullToRefreshListView listView;

	protected void loadData(){
		// 第一次加载数据
	}
	
	protected void loadMore(){
		// 加载更多
	}
	
	@Override
	public void onDataReceived(JSONObject requestData) {
		if(this.listView != null){
			// Before onActivityCreated the list is still null, so no refresh starts; 500 ms is the
			// delay argument.
			this.listView.doPullRefreshing(true, 500L);
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	protected final void onRefreshComplete(){
        // Sets the label to the current time in the form MM-dd HH:mm, then ends both the pull-up
        // and the pull-down refresh.
        this.listView.setLastUpdatedLabel(DateUtils2.formatDate(System.currentTimeMillis(), "MM-dd HH:mm"));
        this.listView.onPullUpRefreshComplete();
        this.listView.onPullDownRefreshComplete();
	}
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
    	this.listView = (PullToRefreshListView) getView().findViewById(R.id.refresh_list);
    	this.listView.getRefreshableView().setSelector(new ColorDrawable(Color.argb(0, 0, 0, 0)));
    	this.listView.setPullLoadEnabled(false);
    	this.listView.setScrollLoadEnabled(false);
    	this.listView.setOnRefreshListener(new RefreshListener(this));
    }
}
