/*
 * Hosts fragment_my, made through BaseFragment.getInstance, inside a plain FragmentActivity after
 * TestBackend.loginAs. The profile fields and the fans link are checked without going through the
 * app's own screens.
 */
package com.lanrevia.talkball.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.activity.FansActivity;
import com.lanrevia.talkball.activity.MeTest;
import com.lanrevia.talkball.base.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 新版的"我的"页: 登录后的资料和链接 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	@Test
	public void myPageShowsTheAccountWithSexTwoAsFemaleAndOpensMyFans() throws Exception {
		TestBackend.loginAs("lina", "Football2024");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, BaseFragment.getInstance(R.layout.fragment_my), "my").commit();
		// Executing the transaction now makes the fragment's views exist before the asserts read
		// them.
		host.getSupportFragmentManager().executePendingTransactions();
		assertEquals("李娜", ((TextView) host.findViewById(R.id.my_nick_name)).getText().toString());
		// The account's sex value 2 must be shown as "女".
		assertEquals("女", ((TextView) host.findViewById(R.id.my_sex)).getText().toString());

		host.findViewById(R.id.lq_my_fans).performClick();
		Intent fans = shadowOf(host).getNextStartedActivity();
		assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
		// The fans intent must carry "2" as its user_data extra.
		assertEquals("2", fans.getStringExtra("user_data"));
	}
}
