/*
 * Routes the list's pull-to-refresh gestures to the owning fragment: pulling down reloads from the
 * start through loadData, and pulling up fetches further rows through loadMore.
 */
package com.lanrevia.talkball.fragment;

import android.widget.ListView;

import com.lee.pullrefresh.PullToRefreshBase;

final class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final RefreshListFragment fragment;

    RefreshListener(RefreshListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadMore();
    }
}
