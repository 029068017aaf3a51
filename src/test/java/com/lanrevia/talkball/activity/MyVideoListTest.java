/*
 * A single test logs in, opens the my-videos screen and waits for its one video to load. Clicking
 * the edit button switches its label to the complete text. A row clicked in that mode is selected,
 * and clicking the button again deletes the selected video from the list and the backend and
 * returns the label to the edit text.
 */
package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.lanrevia.talkball.TestBackend.get;
import static com.lanrevia.talkball.TestBackend.loginAs;
import static com.lanrevia.talkball.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lee.pullrefresh.PullToRefreshListView;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.emc.chat.UserDao;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;

/** 我的视频: 编辑状态下选中删除 */
@RunWith(RobolectricTestRunner.class)
public class MyVideoListTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	static ListView list(Activity activity, int id) {
		// The pull-to-refresh widget wraps a ListView, and getRefreshableView returns that inner
		// list, which holds the adapter and rows.
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	@Test
	public void aSelectedVideoIsDeletedInEditMode() throws Exception {
		loginAs("wangqiang", "Goal8888x");
		Activity mine = Robolectric.buildActivity(MyVideoListActivity.class).setup().get();
		ListView rows = list(mine, R.id.mPullRefreshListView);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
		TextView edit = (TextView) mine.findViewById(R.id.tv_rightBtn);
		edit.performClick();
		assertEquals(mine.getString(R.string.completeString), edit.getText().toString());
		// A row built by the adapter is passed as the clicked view; in edit mode the click selects
		// the video rather than opening it.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		edit.performClick();
		waitFor(() -> rows.getAdapter().getCount() == 0);
		assertEquals(0, rows.getAdapter().getCount());
		// Deletion must reach the backend: the post with id "1" is gone from the weibos table.
		assertNull(Store.row("weibos", "id", "1"));
		assertEquals(mine.getString(R.string.editString), edit.getText().toString());
	}

}
