package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.bean.Photo;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** 新版的会员照片、节目 */
@RunWith(RobolectricTestRunner.class)
public class ShowsTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static JSONObject get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	private static void loginAs(String account, String password) throws Exception {
		String token = get("http://api.huddle.example/svc/member/login/" + account + "/" + password).getString("token");
		TalkBallApplication.getInstance().getAccount().setToken(token);
	}

	/** 会员相册的照片, 如 UserPhotoFragment 所载 */
	private static ArrayList<Photo> photosOf(String memberId) throws Exception {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		org.json.JSONArray list = get("http://www.footchat.example/member/list_photo?member_id=" + memberId).getJSONArray("result");
		for (int i = 0; i < list.length(); i++) {
			photos.add(Photo.parse(list.getJSONObject(i)));
		}
		return photos;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> zans(String photoId) {
		return (List<Object>) Store.row("photos", "id", photoId).get("zans");
	}

	@Test
	public void aPhotoIsLikedAndMyOwnPhotoDeleted() throws Exception {
		loginAs("wangqiang", "Goal8888x");
		Intent intent = new Intent(TalkBallApplication.getInstance(), ImagePagerActivity.class);
		intent.putExtra("image_index", 1);
		intent.putExtra("image_alldata", photosOf("1"));
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		assertEquals(View.GONE, pager.findViewById(R.id.delete).getVisibility());
		pager.findViewById(R.id.like).performClick();
		waitFor(() -> zans("1").contains("3"));
		assertTrue(zans("1").contains("3"));

		loginAs("zhangwei", "Talkball123");
		intent.putExtra("flag_user", "flag_user_myself");
		intent.putExtra("image_index", 0);
		ImagePagerActivity mine = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.delete).getVisibility());
		mine.findViewById(R.id.delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.ok).performClick();
		waitFor(() -> Store.row("photos", "id", "2") == null);
		assertNull(Store.row("photos", "id", "2"));
		assertEquals(photosOf("1").size(), mine.pagerAdapter.getCount());
	}
}
