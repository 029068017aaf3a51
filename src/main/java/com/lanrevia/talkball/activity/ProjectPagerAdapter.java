/*
 * Builds one MyCustomizeProjectFragment per tab and passes the list type as a string argument
 * under the activity's pageTitle key. The tab count and titles come from tabTitles.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrevia.talkball.fragment.MyCustomizeProjectFragment;

/**
 * 节目定制的两页(主播、球队): 各是一个定制节目列表, 以页序号加1为列表类型
 */
final class ProjectPagerAdapter extends FragmentPagerAdapter {
	final CustomizeProjectActivity activity;

	ProjectPagerAdapter(CustomizeProjectActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.tabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		MyCustomizeProjectFragment fragment = new MyCustomizeProjectFragment();
		Bundle args = new Bundle();
		// The type is the position plus one. For example, the first tab gets "1" and the second
		// gets "2".
		args.putString(CustomizeProjectActivity.pageTitle, String.valueOf(position + 1));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.tabTitles[position];
	}
}
