package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import java.util.function.BooleanSupplier;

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


	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/** 以该账号登录后台: 令牌和会员资料记入当前账号 */
	static void loginAs(String account, String password) throws Exception {
		JSONObject reply = new JSONObject(get("http://api.huddle.example/svc/member/login/" + account + "/" + password));
		TalkBallApplication.getInstance().getAccount().setToken(reply.getString("token"));
		UserDao.fillFromJson(TalkBallApplication.getInstance().getAccount(), reply.getJSONObject("user_detail"));
	}

	static ListView list(Activity activity, int id) {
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
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		edit.performClick();
		waitFor(() -> rows.getAdapter().getCount() == 0);
		assertEquals(0, rows.getAdapter().getCount());
		assertNull(Store.row("weibos", "id", "1"));
		assertEquals(mine.getString(R.string.editString), edit.getText().toString());
	}

}
