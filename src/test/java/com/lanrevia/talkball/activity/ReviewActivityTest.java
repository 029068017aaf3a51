/*
 * Robolectric tests of the review screen for a finished match, each opening ReviewActivity with an
 * intent that carries an Order built by finishedMatch, and reading its tabs against data seeded in
 * the test backend. The helpers locate views that are nested or laid out in two columns: the news
 * list inside the pull-to-refresh wrapper, picture rows by index, and the picture count. Each tab
 * is switched by clicking it and then idling the main looper. The picture tests chain from the
 * review grid to PictureDetailActivity through the recorded start intent, then check a like while
 * logged in and while logged out.
 */
package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.lanrevia.talkball.TestBackend.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.service.UserService;
import com.lee.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 已结束比赛的回顾: 新闻、热图(看大图、点赞)、神评、阵容、比赛数据, 都取自后台替身的种子 (比赛 MATCH_ID)。
 */
@RunWith(RobolectricTestRunner.class)
public class ReviewActivityTest {
	/**
	 * Match whose seed has two news items, two pictures, a comments page, lineups and match data;
	 * the hint test uses "2001" instead.
	 */
	static final String MATCH_ID = "1001";

	@Before
	public void setUp() throws Exception {
		// Runs before every test so the requests the activity sends during setup already have
		// answers.
		TestBackend.start();
	}

	/** 赛程里一场已结束比赛的行, 即 ScheduleClickListener 作 "schedule_entity" 传来的 */
	static Order finishedMatch(String matchId) {
		Order match = new Order();
		match.setType(1);
		match.setGameId(matchId);
		match.setTeam1Name("阿森纳");
		match.setTeam2Name("切尔西");
		// Score and description are echoed by the header views, where
		// reviewShowsTeamsNewsPicturesAndComments checks them.
		match.setTeam1Score("2");
		match.setTeam2Score("1");
		match.setGameState("-1");
		match.setGameDesc("完场");
		return match;
	}

	static ReviewActivity openReview(String matchId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivity.class)
				.putExtra("schedule_entity", finishedMatch(matchId));
		// setup() drives create, start and resume, so the activity's first loads are already
		// started when this returns.
		return Robolectric.buildActivity(ReviewActivity.class, intent).setup().get();
	}

	/** 点一个标签页, 让新页加上并建好视图 */
	static void clickTab(ReviewActivity review, int tabId) {
		review.findViewById(tabId).performClick();
		// The click only queues work on the main looper; idling it runs that work, so the new
		// tab's views exist before the caller looks them up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static ListView newsList(ReviewActivity activity) {
		// The adapter lives on the inner ListView returned by getRefreshableView, not on the
		// wrapper view.
		return ((PullToRefreshListView) activity.findViewById(R.id.refresh_list)).getRefreshableView();
	}

	/** 热图列表里第 index 张图的行 (两列交替排) */
	static View pictureRow(ReviewActivity activity, int index) {
		ViewGroup columns = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.picture_list)).getChildAt(0);
		// Pictures alternate between the two column groups, so index 0 is column 0 row 0, index 1
		// is column 1 row 0, index 2 is column 0 row 1 and index 3 is column 1 row 1.
		return ((ViewGroup) columns.getChildAt(index % 2)).getChildAt(index / 2);
	}

	/** 打开热图第一张的大图界面 (由图片的点击启动) */
	static PictureDetailActivity openFirstPicture(ReviewActivity review) throws InterruptedException {
		clickTab(review, R.id.review_tab_trends);
		// Waits for at least one picture, because pictureRow would fail on an empty column.
		waitFor(() -> pictureCount(review) > 0);
		pictureRow(review, 0).findViewById(R.id.picture).performClick();
		// Robolectric records the start request instead of launching it, so the recorded intent is
		// built into the detail activity by hand.
		Intent detail = shadowOf(review).getNextStartedActivity();
		assertEquals(PictureDetailActivity.class.getName(), detail.getComponent().getClassName());
		return Robolectric.buildActivity(PictureDetailActivity.class, detail).setup().get();
	}

	@Test
	public void reviewShowsTeamsNewsPicturesAndComments() throws Exception {
		ReviewActivity review = openReview(MATCH_ID);
		// The title joins the two team names with "VS".
		assertEquals("阿森纳VS切尔西", text(review, R.id.cTitleText));
		assertEquals("2", text(review, R.id.home_team_score));
		assertEquals("完场", text(review, R.id.right_text));

		// News loads asynchronously, so the test waits for both seeded items before inflating row
		// 0 with a null convertView.
		waitFor(() -> newsList(review).getAdapter().getCount() == 2);
		assertEquals("阿森纳主场2比1力克切尔西", text(newsList(review).getAdapter().getView(0, null, newsList(review)), R.id.news_title));

		clickTab(review, R.id.review_tab_trends);
		waitFor(() -> pictureCount(review) == 2);

		clickTab(review, R.id.review_tab_tasks);
		WebView comments = (WebView) review.findViewById(R.id.comments_webview);
		// The URL is loaded only after the request returns, so the test waits for a non-null URL
		// and then checks the one built from the match id.
		waitFor(() -> shadowOf(comments).getLastLoadedUrl() != null);
		assertEquals("http://news.sportsapp.example/shenping/1001.html", shadowOf(comments).getLastLoadedUrl());
		assertEquals(View.GONE, review.findViewById(R.id.comments_error).getVisibility());
	}

	static int pictureCount(ReviewActivity review) {
		ViewGroup columns = (ViewGroup) ((ViewGroup) review.findViewById(R.id.picture_list)).getChildAt(0);
		// Sums the rows of both columns; with three pictures, for example, the result is 2 + 1 =
		// 3.
		return ((ViewGroup) columns.getChildAt(0)).getChildCount() + ((ViewGroup) columns.getChildAt(1)).getChildCount();
	}

	@Test
	public void theTitleBarBackButtonClosesTheReviewAndTheArticle() throws Exception {
		ReviewActivity review = openReview(MATCH_ID);
		review.findViewById(R.id.btn_back).performClick();
		assertTrue(review.isFinishing());
		// NewsActivity is built without an intent here, so only its close button is tested and not
		// any article.
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		news.findViewById(R.id.cTitleRightButton).performClick();
		assertTrue(news.isFinishing());
	}

	@Test
	public void lineupsAndMatchDataShow() throws Exception {
		ReviewActivity review = openReview(MATCH_ID);

		clickTab(review, R.id.review_tab_script);
		// 球员在阵容到后的下一帧摆上球场 (按量好的大小); Robolectric 不画帧, 每轮替它发一次 preDraw
		waitFor(() -> {
			review.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
			// The seeded lineup places four player views on the pitch, and child 1 carries the
			// player name checked below.
			return ((ViewGroup) review.findViewById(R.id.pitch_layout)).getChildCount() == 4;
		});
		assertEquals("阿森纳", text(review, R.id.home_name));
		assertEquals("切尔西", text(review, R.id.away_name));
		assertEquals("萨卡", text(((ViewGroup) review.findViewById(R.id.pitch_layout)).getChildAt(1), R.id.player_name));

		clickTab(review, R.id.review_tab_points);
		ListView data = (ListView) review.findViewById(android.R.id.list);
		// 两个标题行, 3 个事件, 2 项技术统计
		waitFor(() -> data.getAdapter().getCount() == 7);
		// Each item is a JSONObject, with header rows at 0 and 4: rows 1 to 3 hold the three
		// events and rows 5 to 6 the two stats.
		assertEquals("比赛事件", ((org.json.JSONObject) data.getAdapter().getItem(0)).getString("item_name"));
		assertEquals("技术统计", ((org.json.JSONObject) data.getAdapter().getItem(4)).getString("item_name"));
	}

	@Test
	public void reviewWithoutArticleOrLineupsShowsHints() throws Exception {
		// 2001 只有新闻: 神评和阵容的请求回错误
		ReviewActivity review = openReview("2001");
		// Waiting for the single news item confirms the page loaded before the failing tabs are
		// opened.
		waitFor(() -> newsList(review).getAdapter().getCount() == 1);

		clickTab(review, R.id.review_tab_tasks);
		waitFor(() -> review.findViewById(R.id.comments_error).getVisibility() == View.VISIBLE);
		// While the error view is shown, the comments container stays hidden.
		assertEquals(View.GONE, review.findViewById(R.id.comments_root).getVisibility());

		clickTab(review, R.id.review_tab_script);
		waitFor(() -> review.findViewById(R.id.squad_info).getVisibility() == View.VISIBLE);
		// The squad hint appears and the pitch gets no player views.
		assertEquals(0, ((ViewGroup) review.findViewById(R.id.pitch_layout)).getChildCount());
	}

	@Test
	public void newsItemOpensItsArticle() throws Exception {
		ReviewActivity review = openReview(MATCH_ID);
		waitFor(() -> newsList(review).getAdapter().getCount() == 2);
		// Position 1 opens the second seeded article, which the URL check below confirms.
		newsList(review).performItemClick(null, 1, 1);

		Intent article = shadowOf(review).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class, article).setup().get();
		assertEquals("http://news.sportsapp.example/article/2.html", shadowOf((WebView) news.findViewById(R.id.web_view)).getLastLoadedUrl());
		// The hidden error view shows that the article page loaded without an error.
		assertEquals(View.GONE, news.findViewById(R.id.error_title).getVisibility());
	}

	@Test
	public void pictureLikeRaisesItsCountInBackendAndList() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("account", "lina");
		params.put("password", "Football2024");
		UserService.loginByPassword(RuntimeEnvironment.getApplication(), params);
		// Waiting until the application holds a password makes sure the like is sent as a
		// logged-in user.
		waitFor(() -> TalkBallApplication.getInstance().getPassword() != null);

		ReviewActivity review = openReview(MATCH_ID);
		PictureDetailActivity detail = openFirstPicture(review);
		String before = text(detail, R.id.tvBottom);
		// The expected count is the shown count plus one, so "5" gives "6".
		String after = String.valueOf(Integer.parseInt(before) + 1);

		detail.findViewById(R.id.ivBottom).performClick();
		waitFor(() -> after.equals(text(detail, R.id.tvBottom)));
		// The like must reach both the backend counter for this picture's key and, later, the
		// comment_num of the first row in the review grid.
		assertEquals(after, backend.Store.zanCount("msg_1001_1"));
		waitFor(() -> after.equals(text(pictureRow(review, 0), R.id.comment_num)));
	}

	@Test
	public void pictureLikeWhileLoggedOutOpensLogin() throws Exception {
		ReviewActivity review = openReview(MATCH_ID);
		PictureDetailActivity detail = openFirstPicture(review);

		detail.findViewById(R.id.ivBottom).performClick();
		// Without a login the like does not update the count; the click starts LoginActivity
		// instead.
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
