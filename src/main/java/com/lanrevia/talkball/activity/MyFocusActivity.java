/*
 * Shows a two-tab pager for the user's follows: page 0 is the anchors list and any other page is
 * the friends list, with titles taken from tabTitles. initTitleBar sets the layout and looks up
 * the pager and tab strip. onCreate relies on both already being found when super.onCreate
 * returns, because it uses them straight after.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.fragment.AnchorsFocusFragment;
import com.lanrevia.talkball.fragment.FriendFocusFragment;
import com.lanrevia.talkball.widget.PagerSlidingTabStrip;

/**
 * 我的关注: 主播和球友两页
 */
@PageAnalytics(label = "我的关注")
public class MyFocusActivity extends TitleActivity {
	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	String[] tabTitles;

	@Override
	protected void initTitleBar() {
		// The content view is set first, so the title bar and pager views exist when they are
		// looked up.
		setContentView(R.layout.activity_customize_project);
		super.initTitleBar();
		setTitleText(R.id.title_txt, getString(R.string.my_focus_title));
		tabTitles = new String[] { getString(R.string.anchor_focus), getString(R.string.friend_focus) };
		viewPager = (ViewPager) findViewById(R.id.pager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tab_strip);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Creates a fresh fragment for each position; FragmentPagerAdapter keeps the pages
				// it has made, so this normally runs once per page.
				return position == 0 ? new AnchorsFocusFragment() : new FriendFocusFragment();
			}

			@Override
			public int getCount() {
				// The tab count follows tabTitles. Adding a title without a matching branch in
				// getItem would show another friends page.
				return tabTitles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabTitles[position];
			}
		});
		tabStrip.setViewPager(viewPager);
	}
}
