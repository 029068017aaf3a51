/*
 * Builds the pages of a user's pager from a fixed list of fragments, passing each page one of the
 * user's identifiers as arguments and saving the user through UserDao whenever a page is
 * requested. The page count comes from the fragment list and the titles come from the titles list
 * by the same position, so titles needs at least as many entries as fragments.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.common.lib.util.CollectionUtils;
import com.lanrevia.talkball.base.Constant;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.fragment.ScrollableFragment;

import java.util.List;

public class UserFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<ScrollableFragment> fragments;
	private List<String> titles;
	private Context context;
	private User user;

	public UserFragmentPagerAdapter(Context context, FragmentManager fm, User user, List<ScrollableFragment> fragments, List<String> titles) {
		super(fm);
		this.context = context;
		this.user = user;
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Runs on every page request, not once per adapter, so the user is saved again each time
		// the pager creates a page.
		UserDao.getInstance(context).saveUser(user);
		String hxUserName = user.getHx_username();

		Bundle bundle = new Bundle();
		if (!CollectionUtils.isEmpty(fragments)) {
			Fragment fragment = null;
			// Position 0 gets the hx user name under HX_USER_NAME, and positions 1 and 2 get the
			// member id under "user_data". Any later position returns null, so a fourth fragment
			// in the list yields no page.
			switch (position) {
			case 0:
				bundle.putString(Constant.HX_USER_NAME, hxUserName);
				fragment = fragments.get(position);
				fragment.setArguments(bundle);
				break;
			case 1:
			case 2:
				bundle.putString("user_data", user.getMember_id());
				fragment = fragments.get(position);
				fragment.setArguments(bundle);
				break;
			default:
				break;
			}
			return fragment;
		}
		// Reached when the fragment list is empty.
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
