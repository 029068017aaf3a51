/*
 * Robolectric tests cover posts and videos: recording and publishing a video, the publish length
 * checks, liking and commenting on a post, importing a local video, and full-screen playback.
 * Recording and playback depend on the main looper's clock, so tests advance it with idleFor
 * instead of sleeping. Toasts are reset before each test so the latest toast always belongs to
 * that test. MediaProvider stands in for the device media store during the import test, and its
 * two static files must be set before the import screen queries it.
 */
package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lanrevia.talkball.TestBackend.get;
import static com.lanrevia.talkball.TestBackend.loginAs;
import static com.lanrevia.talkball.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.PullToRefreshListView;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.base.Constant;
import com.lanrevia.talkball.bean.Weibo;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.media.PlaybackPosition;

import java.io.File;
import java.nio.file.Files;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.Store;

/** 新版的帖子和视频: 录制并发布、我的视频(删除)、帖子的赞和评论、导入本机视频、全屏播放 */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// Resetting the toast shadow here means getTextOfLatestToast can only return a toast
		// raised by the current test.
		ShadowToast.reset();
	}

	private static ListView list(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	private static void touch(View view, int action) {
		// The event has zero times and coordinates and is dispatched straight to the view; the
		// record button only needs the action.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	@Test
	public void aRecordedVideoIsPublishedAndShowsInMyVideos() throws Exception {
		loginAs("lina", "Football2024");
		Activity take = Robolectric.buildActivity(TakeVideoActivity.class).setup().get();
		View record = take.findViewById(R.id.record_button);
		touch(record, MotionEvent.ACTION_DOWN);
		// Advancing the looper clock by five seconds between press and release produces a
		// five-second recording, which the timer shows as "00:05".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		touch(record, MotionEvent.ACTION_UP);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("00:05", ((TextView) take.findViewById(R.id.record_time)).getText().toString());
		take.findViewById(R.id.recod_finish_button).performClick();
		Intent next = shadowOf(take).getNextStartedActivity();
		assertEquals(PublishWeiboActivity.class.getName(), next.getComponent().getClassName());
		File video = new File(next.getStringExtra("path"));
		// A five-second recording must yield a file larger than 5 KB.
		assertTrue(video.length() > 5 * 1024);

		Activity publish = Robolectric.buildActivity(PublishWeiboActivity.class, next).setup().get();
		String text = "训练赛里练了一整个下午的任意球，终于踢进了一个漂亮的弧线球！";
		((EditText) publish.findViewById(R.id.content_edit)).setText(text);
		publish.findViewById(R.id.button_next).performClick();
		waitFor(publish::isFinishing);
		assertTrue(publish.isFinishing());
		Map<String, Object> post = Store.row("weibos", "content", text);
		assertEquals("2", post.get("member_id"));
		// The backend stores the post under the poster's member id, with a file size equal to the
		// local file's length as a string.
		assertEquals(String.valueOf(video.length()), post.get("file_size"));

		Activity mine = Robolectric.buildActivity(MyVideoListActivity.class).setup().get();
		ListView rows = list(mine, R.id.mPullRefreshListView);
		// The list holds two videos, with the new post first.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		Weibo first = (Weibo) rows.getAdapter().getItem(0);
		assertEquals(text, first.getContent());
		assertEquals(post.get("id"), first.getW_id());

		// 帖子的视频从帖子给出的地址下载到本机后播放
		Intent open = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra(Constant.WEIBO_OBJ, first);
		CommentActivity player = Robolectric.buildActivity(CommentActivity.class, open).setup().get();
		player.findViewById(R.id.r_video_start).performClick();
		waitFor(() -> player.weibo.getNativefilePath() != null);
		// Playing fetches the video from the address the post gives and stores it locally; the
		// downloaded bytes must equal the recorded file.
		assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(player.weibo.getNativefilePath()).toPath()));
	}

	@Test
	public void publishingRefusesATextOutsideTwentyFiveToEightyCharactersAndAShortRecordingGivesNoVideo() {
		Activity take = Robolectric.buildActivity(TakeVideoActivity.class).setup().get();
		View record = take.findViewById(R.id.record_button);
		touch(record, MotionEvent.ACTION_DOWN);
		// A two-second recording leaves no "path" extra, so the publish screen opens without a
		// video.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		touch(record, MotionEvent.ACTION_UP);
		shadowOf(Looper.getMainLooper()).idle();
		take.findViewById(R.id.recod_finish_button).performClick();
		Intent next = shadowOf(take).getNextStartedActivity();
		assertNull(next.getStringExtra("path"));

		Activity publish = Robolectric.buildActivity(PublishWeiboActivity.class, next).setup().get();
		publish.findViewById(R.id.button_next).performClick();
		assertEquals(publish.getString(R.string.enter_weibo_title_hint), ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.content_edit)).setText("太短了");
		publish.findViewById(R.id.button_next).performClick();
		assertEquals(publish.getString(R.string.weibo_length_tip), ShadowToast.getTextOfLatestToast());
		((EditText) publish.findViewById(R.id.content_edit)).setText(new String(new char[81]).replace('\0', '球'));
		publish.findViewById(R.id.button_next).performClick();
		assertEquals(publish.getString(R.string.weibo_length_tip), ShadowToast.getTextOfLatestToast());
		// Every refused attempt leaves the publish screen open.
		assertTrue(!publish.isFinishing());
	}

	@Test
	public void aPostIsLikedOnceAndCommented() throws Exception {
		loginAs("zhangwei", "Talkball123");
		JSONArray feed = new JSONObject(get("http://www.footchat.example/weibo/getweibolist")).getJSONArray("result");
		Weibo weibo = null;
		for (int i = 0; i < feed.length(); i++) {
			// The feed is read straight from the backend, and the post with id "2" is parsed into
			// the object the comment screen expects.
			if ("2".equals(feed.getJSONObject(i).getString("id"))) weibo = Weibo.parse(feed.getJSONObject(i));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra(Constant.WEIBO_OBJ, weibo);
		Activity post = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();

		post.findViewById(R.id.approve_rl).performClick();
		TextView zans = (TextView) post.findViewById(R.id.approve_num_txt);
		waitFor(() -> "1".equals(zans.getText().toString()));
		assertEquals("1", zans.getText().toString());
		assertTrue(post.findViewById(R.id.zan_txt).isSelected());
		// A second like is refused with a toast, and the backend still holds a single like.
		post.findViewById(R.id.approve_rl).performClick();
		assertEquals(post.getString(R.string.has_zan), ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((List<?>) Store.row("weibos", "id", "2").get("zans")).size());

		// This click opens the reply box; a successful send hides it again.
		post.findViewById(R.id.my_comment_rl).performClick();
		assertEquals(View.VISIBLE, post.findViewById(R.id.reply_to_rl).getVisibility());
		((EditText) post.findViewById(R.id.comment_txt)).setText("这个角度拍得真好");
		post.findViewById(R.id.commit_rl).performClick();
		ListView rows = list(post, R.id.reply_to_lv);
		// The new comment appears as row 1 once the list has two rows, and the comment count goes
		// from empty to "1".
		waitFor(() -> rows.getAdapter().getCount() == 2);
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("这个角度拍得真好", ((TextView) row.findViewById(R.id.comment_content_txt)).getText().toString());
		assertEquals("张伟", ((TextView) row.findViewById(R.id.comment_nick_txt)).getText().toString());
		assertEquals("1", ((TextView) post.findViewById(R.id.comment_num_txt)).getText().toString());
		assertEquals(View.GONE, post.findViewById(R.id.reply_to_rl).getVisibility());
		assertNotNull(Store.row("weibo_comments", "content", "这个角度拍得真好"));
	}

	/** 本机媒体库: 两段视频, 一段1KB, 一段4MB */
	public static final class MediaProvider extends ContentProvider {
		/**
		 * Set by the import test before the provider is queried; query() reads their paths and
		 * lengths.
		 */
		static File small, large;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Rows come back in a fixed order: the 4 MB, 60-second video first and the 1 KB,
			// 3-second one second. The import grid's positions follow this order.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
					MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE });
			cursor.addRow(new Object[] { 1, "big", large.getPath(), 60000, large.length() });
			cursor.addRow(new Object[] { 2, "small", small.getPath(), 3000, small.length() });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void importPicksASmallLocalVideoAndRefusesOneOverThreeMegabytes() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		MediaProvider.small = new File(dir, "small.mp4");
		MediaProvider.large = new File(dir, "large.mp4");
		// setLength gives each file an exact size without writing content: 1 KB for the small one
		// and 4 MB for the large one.
		try (RandomAccessFile f = new RandomAccessFile(MediaProvider.small, "rw")) {
			f.setLength(1024);
		}
		try (RandomAccessFile f = new RandomAccessFile(MediaProvider.large, "rw")) {
			f.setLength(4 * 1024 * 1024);
		}
		// The provider is registered under the media store authority, so the import screen's video
		// query reaches it.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
		Activity take = Robolectric.buildActivity(TakeVideoActivity.class).setup().get();
		take.findViewById(R.id.import_video_button).performClick();
		Intent intent = shadowOf(take).getNextStartedActivity();

		Activity pick = Robolectric.buildActivity(ImportVideoActivity.class, intent).setup().get();
		GridView grid = (GridView) pick.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 1);
		// Position 0 is the 4 MB video. It is refused with a toast and nothing is started.
		assertEquals(pick.getString(R.string.video_too_large), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(pick).getNextStartedActivity());
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 2);
		// Position 1 is the 1 KB video. It opens the publish screen with that file's path, and the
		// import screen closes.
		Intent next = shadowOf(pick).getNextStartedActivity();
		assertEquals(PublishWeiboActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(MediaProvider.small.getPath(), next.getStringExtra("path"));
		assertTrue(pick.isFinishing());
	}

	@Test
	public void thePlayerOpensALocalVideoAndPausesWhereItWas() throws Exception {
		File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "match.mp4");
		try (RandomAccessFile f = new RandomAccessFile(video, "rw")) {
			f.setLength(2048);
		}
		// The media player shadow is given a duration of 125000 ms for this path, which the screen
		// shows as 125 s = "02:05".
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
		Intent intent = SurfaceViewActivity.createIntent(RuntimeEnvironment.getApplication(), video.getPath());
		org.robolectric.android.controller.ActivityController<SurfaceViewActivity> controller = Robolectric
				.buildActivity(SurfaceViewActivity.class, intent).setup();
		SurfaceViewActivity player = controller.get();
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.surface_media);
		// The fake surface holder never creates a surface itself, so each registered callback is
		// told about one by hand to start preparing playback.
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface.getHolder());
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("02:05", ((TextView) player.findViewById(R.id.time)).getText().toString());
		assertEquals(View.GONE, player.findViewById(R.id.loadingBar).getVisibility());
		assertTrue(player.mediaPlayer.isPlaying());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// After three seconds of playback the start button pauses it, and a playback position is
		// recorded.
		player.findViewById(R.id.start_button).performClick();
		assertTrue(!player.mediaPlayer.isPlaying());
		assertTrue(PlaybackPosition.position >= 0);
		// A pause and resume of the screen must not restart playback that the user paused.
		controller.pause().resume();
		assertTrue(!player.mediaPlayer.isPlaying());
		controller.pause().stop().destroy();
		// Tearing the screen down resets the stored playback position to -1.
		assertEquals(-1, PlaybackPosition.position);
	}
}
