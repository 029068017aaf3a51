/*
 * On the user details screen, tells the collapsible header which fragment's scroll view drives it
 * each time a tab page is selected. Scroll offsets and scroll state changes are ignored. Index i
 * of the fragment list must be the fragment shown on pager page i.
 */
package com.lanrevia.talkball.activity;

import android.support.v4.view.ViewPager;

import com.lanrevia.talkball.fragment.ScrollableFragment;
import com.lanrevia.talkball.widget.ScrollableLayout;

import java.util.List;

/**
 * 用户详情页翻页时, 让可收起的头部跟着新一页的滚动视图
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final UserInformation activity;
	private final ScrollableLayout scrollLayout;
	private final List<ScrollableFragment> fragments;

	TabPageChangeListener(UserInformation activity, ScrollableLayout scrollLayout, List<ScrollableFragment> fragments) {
		this.activity = activity;
		this.scrollLayout = scrollLayout;
		this.fragments = fragments;
	}

	@Override
	public void onPageSelected(int position) {
		// get(position) throws if the list has fewer entries than the pager has pages.
		scrollLayout.getHelper().setCurrentScrollable(fragments.get(position));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
