/*
 * Supplies the find-password pager: page 0 is an EmailFindPasswordFragment and any other page is a
 * PhoneFindPasswordFragment. The page count and titles are read from the activity's tabTitles.
 */
package com.lanrevia.talkball.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrevia.talkball.fragment.EmailFindPasswordFragment;
import com.lanrevia.talkball.fragment.PhoneFindPasswordFragment;

/**
 * 找回密码的两页: 邮箱、手机号
 */
final class PhotoItemClickListener extends FragmentPagerAdapter {
	private final FindPasswordActivity activity;

	PhotoItemClickListener(FindPasswordActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// With only two branches, a third entry in tabTitles would produce another phone page.
		return position == 0 ? new EmailFindPasswordFragment() : new PhoneFindPasswordFragment();
	}

	@Override
	public int getCount() {
		return activity.tabTitles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.tabTitles[position];
	}
}
