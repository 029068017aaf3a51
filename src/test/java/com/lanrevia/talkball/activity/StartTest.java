/*
 * Robolectric tests of the app's startup flow, run against a backend that TestBackend.start()
 * brings up before each test. FlashActivity is built, and nextScreen pumps the main looper until
 * the splash starts another activity, which tells the guide route apart from the main route.
 * startMain waits out a splash in the same way before it builds MainFragmentActivity. The tests
 * then click drawer rows, tabs, the user header and the back key. They check the title,
 * currentIndex, fragment visibility and the intents that get started.
 */
package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevia.talkball.AppConfig;
import com.lanrevia.talkball.FlashActivity;
import com.lanrevia.talkball.GuideActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.utils.FileUtils2;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

/** The start: splash, guide on first run, the main screen with its drawer menu and tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/**
	 * Polls at most 100 times. Each round sleeps 20 ms of real time so background threads can move
	 * on, then advances the main looper 200 ms so delayed posts run. Returns the class name of the
	 * first started activity, or null after about 2 s real and 20 s of looper time.
	 */
	private static String nextScreen(Activity activity) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				// getNextStartedActivity consumes the intent, so a later call sees only activities
				// started after this one.
				return next.getComponent().getClassName();
			}
		}
		return null;
	}

	/** Starts the splash until the home menu is cached, then opens the main screen. */
	private static MainFragmentActivity startMain() throws Exception {
		FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
		nextScreen(flash);
		return Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
	}

	@Test
	public void firstRunShowsTheGuideAndSkipLeadsToTheMainScreenFromThenOn() throws Exception {
		// The first splash of a test must route to GuideActivity. Only after the skip click does a
		// new splash go straight to MainFragmentActivity, so the skip must leave behind something
		// the splash reads.
		assertEquals(GuideActivity.class.getName(), nextScreen(Robolectric.buildActivity(FlashActivity.class).setup().get()));

		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		guide.findViewById(R.id.guide_skip_button).performClick();
		// Checked without polling: the click starts the next activity synchronously.
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		assertEquals(MainFragmentActivity.class.getName(), nextScreen(Robolectric.buildActivity(FlashActivity.class).setup().get()));
	}

	@Test
	public void theStartCachesTheHomeMenuThatTheBackendServes() throws Exception {
		nextScreen(Robolectric.buildActivity(FlashActivity.class).setup().get());
		assertTrue(new File(AppConfig.menuCachePath).exists());
		JSONArray menu = new JSONArray(FileUtils2.readFileText(AppConfig.menuCachePath, "UTF-8").toString());
		// The test depends on the backend's order: the last entry of the cached array must be
		// titled "聊球室".
		assertEquals("聊球室", menu.getJSONObject(menu.length() - 1).getString("title"));
	}

	@Test
	public void menuItemsSetTheTitleTheTabAndTheEventBar() throws Exception {
		MainFragmentActivity main = startMain();
		TextView title = (TextView) main.findViewById(R.id.bar_text);
		View eventBar = main.findViewById(R.id.layout_main_tag_course);
		// row 1, clicked at start: the home item, event_id 0
		assertEquals("首页", title.getText().toString());
		assertEquals(0, main.currentIndex);
		assertEquals(View.GONE, eventBar.getVisibility());

		// The drawer's list is reached through drawerView's local sliding menu.
		ListView menu = (ListView) main.drawerView.getLocalSlidingMenu().getMenu().findViewById(R.id.list);
		// The position is looked up by title, so reordering the menu does not break the test. The
		// view is null and the id is 0.
		menu.performItemClick(null, row(menu, "聊球室"), 0); // catelog_id 2
		// Idling runs the fragment switch that the click posts.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("聊球室", title.getText().toString());
		// The catelog_id 2 item selects index 3. For example, "聊球室" leads to currentIndex 3, and
		// fragments[3] is shown.
		assertEquals(3, main.currentIndex);
		assertTrue(main.fragments[3].isVisible());

		// An event row goes back to index 0 and shows the event bar, which the home item (event_id
		// 0) kept hidden.
		menu.performItemClick(null, row(menu, "英超"), 0); // an event
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, main.currentIndex);
		assertEquals(View.VISIBLE, eventBar.getVisibility());
	}

	/**
	 * Linear scan over the adapter's JSONObject items, matching the exact "title". Returns -1 when
	 * no item matches.
	 */
	private static int row(ListView menu, String title) throws Exception {
		for (int i = 0; i < menu.getCount(); i++) {
			if (title.equals(((org.json.JSONObject) menu.getItemAtPosition(i)).getString("title"))) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void theTabsSwitch() throws Exception {
		MainFragmentActivity main = startMain();
		// The scores button must select index 2, mark itself selected and hide fragments[0].
		main.findViewById(R.id.button_scores).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, main.currentIndex);
		assertTrue(main.findViewById(R.id.button_scores).isSelected());
		assertTrue(main.fragments[2].isVisible());
		assertTrue(!main.fragments[0].isVisible());
	}

	@Test
	public void theDrawersUserHeaderOpensTheLoginWhenLoggedOut() throws Exception {
		MainFragmentActivity main = startMain();
		// The drawer is opened with btn_right before its user header is clicked.
		main.findViewById(R.id.btn_right).performClick();
		main.findViewById(R.id.menu_user).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		MainFragmentActivity main = startMain();
		// A single back press must leave the activity running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!main.isFinishing());
		// For the second press, a SecurityManager whose checkExit throws is installed, so a
		// System.exit throws instead of ending the test JVM. The empty checkPermission lets every
		// other check pass. The previous manager is restored in finally.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("the test keeps the JVM");
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} finally {
			System.setSecurityManager(previous);
		}
		assertTrue(main.isFinishing());
	}
}
