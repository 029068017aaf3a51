/*
 * Base for screens built around a pull-to-refresh list: onCreate asks the subclass for the list
 * and routes pull-down and pull-up gestures to two overridable hooks, which do nothing by default.
 */
package com.lanrevia.talkball.base;

import android.os.Bundle;
import android.widget.ListView;

import com.lee.pullrefresh.PullToRefreshBase;
import com.lee.pullrefresh.PullToRefreshListView;

/**
 * 带下拉刷新、上拉加载列表的界面: 子类在 initRefreshList 里设置布局并返回列表,
 * 在 setRefreshListAdapter 里设置适配器, 下拉、上拉分别调用 onPullDownToRequeData、onPullUpToRequeData
 */
public abstract class RefreshListActivity extends SwipeBackActivity {
	protected PullToRefreshListView mPullToRefreshListView;

	/**
	 * Must set the layout and return a non-null list; it is called inside onCreate after the
	 * superclass onCreate, and a null return throws when the listener is set.
	 */
	public abstract PullToRefreshListView initRefreshList();

	protected abstract void setRefreshListAdapter();

	/**
	 * 下拉刷新
	 */
	protected void onPullDownToRequeData() {
	}

	/**
	 * 上拉加载更多
	 */
	protected void onPullUpToRequeData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored in the protected field before the listener is attached, so subclasses can reach
		// the list from the hooks.
		mPullToRefreshListView = initRefreshList();
		mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onPullDownToRequeData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onPullUpToRequeData();
			}
		});
	}
}
