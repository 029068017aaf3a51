/*
 * Callback that PullDownScrollView invokes, passing itself, when a pull at the top is released.
 */
package com.lanrevia.talkball.widget;

/**
 * PullDownScrollView 在顶部下拉松手时回调
 */
public interface OnHeaderRefreshListener {
	void onHeaderRefresh(PullDownScrollView view);
}
