/*
 * Tests for the main screen's tabs. Each test goes through the splash, waits for the menu cache,
 * opens MainFragmentActivity, then applies a drawer item with doAction and waits until the chosen
 * tab's list has enough rows. Backend state is changed and checked through MatchRoutes and Store.
 * Reminders are checked through the shadow AlarmManager. open sets the shared fields screen and
 * main, which list, and through it the tests, need, so open must run first. Rows are found by any
 * TextView text that the adapter renders, not by position, so seed order matters less.
 */
package com.lanrevia.talkball.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;


import com.lanrevia.talkball.AppConfig;
import com.lanrevia.talkball.FlashActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.activity.ChatRoomActivity;
import com.lanrevia.talkball.activity.LoginActivity;
import com.lanrevia.talkball.activity.MainFragmentActivity;
import com.lanrevia.talkball.activity.SignUpActivity;
import com.lanrevia.talkball.activity.UserActivity;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lee.pullrefresh.PullToRefreshListView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.MatchRoutes;

/**
 * 主界面的四个标签页: 赛程(横幅、比分刷新、预约)、积分榜、射手榜、话题, 数据来自后台替身的种子。
 * 抽屉菜单项经 MainFragmentActivity.doAction 到达各页, 如同点了左侧菜单。
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	/**
	 * Menu items shaped like the drawer's rows. The tests use PREMIER and HOT with tab 0, and
	 * TOPICS with tab 3.
	 */
	static final String PREMIER = "{\"id\":\"2\",\"catelog_id\":\"1\",\"event_id\":\"1\",\"title\":\"英超\"}";
	static final String HOT = "{\"id\":\"6\",\"catelog_id\":\"0\",\"event_id\":\"0\",\"title\":\"热门\"}";
	static final String TOPICS = "{\"id\":\"5\",\"catelog_id\":\"2\",\"event_id\":\"0\",\"title\":\"聊球室\"}";

	/**
	 * Kept so that a test can drive the lifecycle itself (pause, stop, destroy).
	 */
	ActivityController<MainFragmentActivity> screen;
	MainFragmentActivity main;

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/** 等 HTTP 回复和界面的定时(下拉刷新的 500 毫秒等): 主线程的钟每次走 100 毫秒 */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue(done.getAsBoolean());
	}

	/** 启动页取到菜单后进主界面, 首页赛程出来后选抽屉里的菜单项, 等第 tab 页的列表有 rows 行 */
	ListView open(String menuItem, int tab, int rows) throws Exception {
		Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
		waitFor(() -> new File(AppConfig.menuCachePath).exists());
		// The intent is built from the splash, as if the splash had started the main screen.
		screen = Robolectric.buildActivity(MainFragmentActivity.class, new Intent(flash, MainFragmentActivity.class)).setup();
		main = screen.get();
		list(0, 1);
		main.doAction(new JSONObject(menuItem));
		return list(tab, rows);
	}

	ListView list(int tab, int rows) throws InterruptedException {
		// The tab index is taken as the child index inside fragment_layout, so the pages must be
		// added there in tab order.
		View page = ((ViewGroup) main.findViewById(R.id.fragment_layout)).getChildAt(tab);
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.refresh_list)).getRefreshableView();
		// Waits for at least rows items, not exactly that many, so extra seed rows still pass.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows);
		return list;
	}

	/** 列表各行(由适配器画出)中含 text 的那一行 */
	static View row(ListView list, String text) {
		// A null convertView makes the adapter inflate a fresh row. position throws AssertionError
		// when no row matches.
		return list.getAdapter().getView(position(list, text), null, list);
	}

	static int position(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The match is on a whole TextView text, not a substring.
			if (texts(adapter.getView(i, null, list)).contains(text)) return i;
		}
		throw new AssertionError("no row with " + text);
	}

	static void touch(View view, int action, float y) {
		// The event has down and event time 0, x fixed at 100 and no meta state. Only y varies
		// between calls.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
	}

	/**
	 * Depth-first collection of every TextView text, including subclasses such as buttons, in
	 * child order.
	 */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static AlarmManager alarms() {
		return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
	}

	@Test
	public void scheduleListsMatchesByStateAndRefreshesScores() throws Exception {
		// PREMIER must yield at least 6 rows. Each state is then told apart by the action label
		// and the status line.
		ListView list = open(PREMIER, 0, 6);
		View finished = row(list, "英超 第29轮");
		assertEquals("2", text(finished, R.id.home_team_score));
		assertEquals("回顾", text(finished, R.id.schedule_action));
		View live = row(list, "英超 第30轮");
		assertEquals("在线人数：1280", text(live, R.id.status));
		assertEquals("进入", text(live, R.id.schedule_action));
		View upcoming = row(list, "英超 第31轮");
		assertEquals("预约人数：56", text(upcoming, R.id.status));
		assertEquals(main.getString(R.string.schedule), text(upcoming, R.id.schedule_action));

		// 比赛在进行: 30 秒后的刷新带回新比分
		MatchRoutes.updateMatch("1002", "team1_score", "1");
		// Thirty seconds of looper time fire the live-score refresh. waitFor then covers the HTTP
		// reply.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		waitFor(() -> "1".equals(text(row(list, "英超 第30轮"), R.id.home_team_score)));
	}

	@Test
	public void leavingTheMainScreenStopsTheBannerAndScoreRefresh() throws Exception {
		open(HOT, 0, 1);
		View slides = main.findViewById(R.id.schedule_slide_view);
		waitFor(() -> slides.getVisibility() == View.VISIBLE);
		// After teardown, 31 s passes the 30 s refresh period. An empty looper queue afterward
		// shows that no banner or refresh task was left posted.
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void bookingAMatchSetsItsReminderAndCancellingRemovesIt() throws Exception {
		// Logging in first makes the booking go to the backend instead of the login screen, unlike
		// loggedOutActionsOpenTheLoginScreen.
		TestBackend.loginThroughScreen("zhangwei", "Talkball123");
		ListView list = open(PREMIER, 0, 6);
		row(list, "英超 第31轮").findViewById(R.id.schedule_action).performClick();
		waitFor(() -> MatchRoutes.reserved("zhangwei", "match", "1003"));
		// The action button's tag carries the Order. Its start time, parsed with the same pattern,
		// must equal the alarm's trigger time.
		Order match = (Order) row(list, "英超 第31轮").findViewById(R.id.schedule_action).getTag();
		long kickoff = DateUtils2.getTimeMillis(match.getStartTime(), "yyyy-MM-dd HH:mm:ss");
		assertEquals(kickoff, shadowOf(alarms()).getNextScheduledAlarm().triggerAtTime);
		assertEquals(main.getString(R.string.cancel), text(row(list, "英超 第31轮"), R.id.schedule_action));

		row(list, "英超 第31轮").findViewById(R.id.schedule_action).performClick();
		waitFor(() -> !MatchRoutes.reserved("zhangwei", "match", "1003"));
		assertTrue(shadowOf(alarms()).getScheduledAlarms().isEmpty());
		assertEquals(main.getString(R.string.schedule), text(row(list, "英超 第31轮"), R.id.schedule_action));

		// 再预约, 到开球时间提醒, 预约随之结束
		row(list, "英超 第31轮").findViewById(R.id.schedule_action).performClick();
		// Sending the alarm's PendingIntent stands for kickoff. Idling runs the receiver, which
		// posts the notification and resets the row to the booking label.
		shadowOf(alarms()).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("你预约的聊天室能进入了！", shadowOf(notifications).getAllNotifications().get(0).tickerText);
		assertEquals(main.getString(R.string.schedule), text(row(list, "英超 第31轮"), R.id.schedule_action));

		// 直播中的比赛: 进入其聊天室
		row(list, "英超 第30轮").findViewById(R.id.schedule_action).performClick();
		// peek does not consume the intent, so the following get still returns it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(ChatRoomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void standingsAndScorersOfTheChosenLeagueShow() throws Exception {
		open(PREMIER, 0, 1);
		main.findViewById(R.id.button_lives).performClick();
		ListView table = list(1, 3); // 表头 + 两队
		// Position 1 is the first team, because position 0 is the header.
		View first = table.getAdapter().getView(1, null, table);
		assertEquals("阿森纳", text(first, R.id.standings_team));
		assertEquals("3", text(first, R.id.standings_points));

		main.findViewById(R.id.button_scores).performClick();
		ListView scorers = list(2, 4);
		// Position 1 is the top scorer, after the header row.
		View top = scorers.getAdapter().getView(1, null, scorers);
		assertEquals("萨卡", text(top, R.id.boardItemName));
		assertEquals("2", text(top, R.id.boardItemScore));
	}

	@Test
	public void topicsListAndAReservationReachesTheBackend() throws Exception {
		TestBackend.loginThroughScreen("lina", "Football2024");
		ListView list = open(TOPICS, 3, 5); // 昨天、今天、明天的话题及其日期行(23 时后或零点后 40 分钟内有两个话题同在一天)
		View topic = row(list, "周末足球漫谈");
		assertEquals("预约", text(topic, R.id.cardStatusButton));
		topic.findViewById(R.id.cardStatusButton).performClick();
		// The label changes at once on click, before the backend reply that waitFor then awaits.
		assertEquals("已预约", text(topic, R.id.cardStatusButton));
		waitFor(() -> MatchRoutes.reserved("lina", "topic", "12"));
		// Exactly one reminder must be set for the booked topic.
		assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());

		// 主播头像打开其资料页
		topic.findViewById(R.id.cardLeftAvatar).performClick();
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals(UserActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals("member_3", profile.getStringExtra("hx_username"));

		// 滚动时一个主播的行不给两个主播的话题复用
		ListAdapter adapter = list.getAdapter();
		// The "周末足球漫谈" row is passed as convertView while a different topic is rendered. The
		// result must show that topic's host, so the adapter has to rebind the reused view rather
		// than keep the old host.
		View reused = adapter.getView(position(list, "切尔西对阿森纳直播聊"), row(list, "周末足球漫谈"), list);
		assertEquals("张伟", text(reused, R.id.cardRightName));

		// 上拉加载之后的日子: 新话题排在它的日期行之下, 末尾没有空的日期行
		int shown = adapter.getCount();
		// The list's parent is the pull-to-refresh wrapper. It is measured and laid out at
		// 480×1600 so that touches have a size to act on. The drag from y 1000 to 400 is an upward
		// pull of 600 px.
		View pull = (View) list.getParent();
		pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		pull.layout(0, 0, 480, 1600);
		touch(pull, MotionEvent.ACTION_DOWN, 1000);
		touch(pull, MotionEvent.ACTION_MOVE, 700);
		touch(pull, MotionEvent.ACTION_UP, 400);
		waitFor(() -> adapter.getCount() > shown);
		// The first new item must be a date row (type 0), and the last must be a topic, so the
		// list does not end on an empty date row.
		assertEquals(0, ((Talk) adapter.getItem(shown)).getType());
		assertEquals("中超第7轮前瞻", ((Talk) adapter.getItem(adapter.getCount() - 1)).getTitle());
	}

	@Test
	public void anAdOpensTheSignUpPage() throws Exception {
		open(HOT, 0, 1);
		View slides = main.findViewById(R.id.schedule_slide_view);
		waitFor(() -> slides.getVisibility() == View.VISIBLE);
		ViewGroup pager = (ViewGroup) slides.findViewById(R.id._slide_view_pager);
		waitFor(() -> pager.getChildCount() > 0);
		View ad = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (texts(pager.getChildAt(i)).contains("城市业余联赛")) ad = pager.getChildAt(i);
		}
		// The ad is picked by its text, then its large image is clicked.
		ad.findViewById(R.id._large_image).performClick();
		Intent signUp = shadowOf(main).getNextStartedActivity();
		assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
		assertEquals("http://www.sportsapp.example/ads/apply/1", signUp.getStringExtra("apply_url"));

		SignUpActivity page = Robolectric.buildActivity(SignUpActivity.class, signUp).setup().get();
		WebView web = (WebView) page.findViewById(R.id.scrip_webview);
		// The sign-up page must load a URL under the ad's sign-up path and register a JavaScript
		// interface named "usport".
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.sportsapp.example/ads/signup/1/"));
		assertTrue(shadowOf(web).getJavascriptInterface("usport") != null);
	}

	@Test
	public void loggedOutActionsOpenTheLoginScreen() throws Exception {
		ListView list = open(PREMIER, 0, 6);
		// With no login, booking opens LoginActivity and leaves no reservation on the backend.
		row(list, "英超 第31轮").findViewById(R.id.schedule_action).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(MatchRoutes.reserved("zhangwei", "match", "1003"));

		// 已结束的比赛不用登录即可看回顾
		row(list, "英超 第29轮").findViewById(R.id.schedule_action).performClick();
		Intent review = shadowOf(main).getNextStartedActivity();
		assertEquals("com.lanrevia.talkball.activity.ReviewActivity", review.getComponent().getClassName());
		// The review intent carries the finished match's Order, which is 1001 for round 29.
		assertEquals("1001", ((Order) review.getSerializableExtra("schedule_entity")).getMatchId());
	}
}
