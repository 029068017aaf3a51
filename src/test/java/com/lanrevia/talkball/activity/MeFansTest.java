/*
 * A single test logs in as one account and opens the fans screen and then the follows screen, each
 * for the member id in its "user_data" extra. Both screens set their list adapter only after their
 * data has loaded, so the test waits for a non-null adapter before it checks row counts and rows.
 */
package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 新版的"我": 粉丝和关注列表 (需要 UserInformation 进入构建) */
@RunWith(RobolectricTestRunner.class)
public class MeFansTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@Test
	public void fansAndFollowsOfAMemberAreListed() throws Exception {
		TestBackend.loginAs("zhangwei", "Talkball123");
		// The "user_data" extra is a member id; the fans of member "1" are expected to be two
		// users, the second with member id "3".
		Intent intent = new Intent().putExtra("user_data", "1");
		FansActivity fans = Robolectric.buildActivity(FansActivity.class, intent).setup().get();
		ListView fansList = (ListView) fans.findViewById(R.id.listview);
		TestBackend.waitFor(() -> fansList.getAdapter() != null);
		assertEquals(2, fansList.getAdapter().getCount());
		assertEquals("3", ((User) fansList.getAdapter().getItem(1)).getMember_id());

		// The follows list of member "2" is expected to hold one user.
		Intent ofLina = new Intent().putExtra("user_data", "2");
		UserFocusActivity focus = Robolectric.buildActivity(UserFocusActivity.class, ofLina).setup().get();
		ListView focusList = (ListView) focus.findViewById(R.id.listview_user_fans);
		TestBackend.waitFor(() -> focusList.getAdapter() != null);
		assertEquals(1, focusList.getAdapter().getCount());
		assertEquals("张伟", ((User) focusList.getAdapter().getItem(0)).getNick_name());
	}

}
