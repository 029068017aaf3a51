/*
 * Robolectric tests of member photos, member pages, customised programmes, the anchors list, show
 * rooms and quizzes. The helpers photosOf and showOf request the same backend lists the fragments
 * load, so a test can pass equal data to an activity through its intent extras. Store rows are
 * edited directly to set up backend state, and read back to check what the activity sent. Tests
 * that act as a user log in with loginAs first.
 */
package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lanrevia.talkball.TestBackend.get;
import static com.lanrevia.talkball.TestBackend.loginAs;
import static com.lanrevia.talkball.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.bean.ChatRoom;
import com.lanrevia.talkball.bean.Photo;
import com.lanrevia.talkball.bean.User;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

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
		// Starts the backend before every test.
		TestBackend.start();
	}

	/** 会员相册的照片, 如 UserPhotoFragment 所载 */
	private static ArrayList<Photo> photosOf(String memberId) throws Exception {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		// Requests the list directly and parses each element of "result" with Photo.parse, keeping
		// the server's order.
		org.json.JSONArray list = new JSONObject(get("http://www.footchat.example/member/list_photo?member_id=" + memberId)).getJSONArray("result");
		for (int i = 0; i < list.length(); i++) {
			photos.add(Photo.parse(list.getJSONObject(i)));
		}
		return photos;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> zans(String photoId) {
		// The photo row's "zans" entry lists the ids of members who liked it; the cast is
		// unchecked.
		return (List<Object>) Store.row("photos", "id", photoId).get("zans");
	}

	@Test
	public void aPhotoIsLikedAndMyOwnPhotoDeleted() throws Exception {
		loginAs("wangqiang", "Goal8888x");
		Intent intent = new Intent(TalkBallApplication.getInstance(), ImagePagerActivity.class);
		intent.putExtra("image_index", 1);
		intent.putExtra("image_alldata", photosOf("1"));
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		// Without a flag_user extra the pager hides the delete button, even though a user is
		// logged in.
		assertEquals(View.GONE, pager.findViewById(R.id.delete).getVisibility());
		pager.findViewById(R.id.like).performClick();
		// Waits until id "3" appears in photo 1's like list.
		waitFor(() -> zans("1").contains("3"));
		assertTrue(zans("1").contains("3"));

		loginAs("zhangwei", "Talkball123");
		// The same intent is reused with the owner flag added, which makes delete visible; index 0
		// is the photo stored with id "2".
		intent.putExtra("flag_user", "flag_user_myself");
		intent.putExtra("image_index", 0);
		ImagePagerActivity mine = Robolectric.buildActivity(ImagePagerActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.delete).getVisibility());
		mine.findViewById(R.id.delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirm dialog's OK button sends the delete, and the Store row then disappears.
		confirm.findViewById(R.id.ok).performClick();
		waitFor(() -> Store.row("photos", "id", "2") == null);
		assertNull(Store.row("photos", "id", "2"));
		// The remaining count is read from the backend after the delete, and the pager adapter
		// must shrink to match it.
		int left = photosOf("1").size();
		waitFor(() -> mine.pagerAdapter.getCount() == left);
		assertEquals(left, mine.pagerAdapter.getCount());
	}

	/** 页上 id 所指列表的条数 */
	private static int rowsOn(UserInformation page, int listId) {
		AdapterView<?> list = (AdapterView<?>) page.findViewById(listId);
		// Returns 0 while the list or its adapter is not set up yet, so the polled conditions
		// never throw.
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** 相册(分栏显示)里的照片数 */
	private static int photosShown(UserInformation page) {
		ViewGroup album = (ViewGroup) page.findViewById(R.id.photo_list);
		ViewGroup row = album == null ? null : (ViewGroup) album.getChildAt(0);
		int n = 0;
		// The album's first child holds the column groups, and each column's children are photos,
		// so the counts are summed; a missing album gives 0.
		for (int i = 0; row != null && i < row.getChildCount(); i++) {
			n += ((ViewGroup) row.getChildAt(i)).getChildCount();
		}
		return n;
	}

	/** 主播 3 的节目里编号为 id 的, 同 AnchorsProjectFragment 所载 */
	private static ChatRoom showOf(String id) throws Exception {
		// Returns the show with the given id from that list, or null if none matches.
		for (ChatRoom room : ChatRoom.parseList(new JSONObject(get("http://www.footchat.example/show/getshowlist?type=3&zhubo=3")).getJSONArray("result"))) {
			if (id.equals(room.getId())) return room;
		}
		return null;
	}

	@Test
	public void aMembersPageShowsProfileShowsAndPhotos() throws Exception {
		// Gives member 3 a focus team of "2" before opening, so the profile can show that team's
		// name.
		Store.row("users", "member_id", "3").put("focus_team", new ArrayList<Object>(Arrays.asList("2")));
		Intent intent = UserInformation.createIntent(TalkBallApplication.getInstance(), "3");
		UserInformation page = Robolectric.buildActivity(UserInformation.class, intent).setup().get();
		TextView name = (TextView) page.findViewById(R.id.user_name);
		waitFor(() -> name.getText().length() > 0);
		assertEquals(Store.row("users", "member_id", "3").get("nick_name"), name.getText().toString());
		// 个人档: 关注数、粉丝数和主队, 取自会员详情
		waitFor(() -> page.findViewById(R.id.fans) != null);
		assertTrue(((TextView) page.findViewById(R.id.fans)).getText().toString().matches("\\d+"));
		assertTrue(((TextView) page.findViewById(R.id.follows)).getText().toString().matches("\\d+"));
		assertEquals("切尔西", ((TextView) page.findViewById(R.id.user_focus_team)).getText().toString());
		ViewPager pager = (ViewPager) page.findViewById(R.id.id_stickynavlayout_viewpager);
		assertEquals(3, pager.getAdapter().getCount()); // 主播: 个人档、节目、相册
		pager.setCurrentItem(2);
		// Page 2 is the album; the test waits until the list with id listView has rows and photos
		// are shown, then the photo count must equal the backend's list.
		waitFor(() -> rowsOn(page, R.id.listView) > 0 && photosShown(page) > 0);
		assertTrue(rowsOn(page, R.id.listView) > 0);
		assertEquals(photosOf("3").size(), photosShown(page));
	}

	@Test
	public void theTeamTabOfCustomisedProgrammesListsTheShowsOfMyTeamsMatches() throws Exception {
		// The login token goes into the setfocusteam path, making team "2" the focused team.
		String token = loginAs("zhouwen", "Kick6666x").getToken();
		get("http://api.huddle.example/svc/information/setfocusteam/" + token + "/2"); // 关注切尔西
		CustomizeProjectActivity page = Robolectric.buildActivity(CustomizeProjectActivity.class).setup().get();
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
		// position 1 is the team tab.
		ListView teamTab = (ListView) page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1")
				.getView().findViewById(R.id.listview);
		waitFor(() -> teamTab.getAdapter() != null);
		// Exactly one seeded show belongs to a match of the focused team.
		assertEquals(1, teamTab.getAdapter().getCount());
		assertEquals("英超夜话", ((ChatRoom) teamTab.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void theAnchorsListPages() throws Exception {
		HostessListActivity list = Robolectric.buildActivity(HostessListActivity.class).setup().get();
		waitFor(() -> !list.users.isEmpty());
		// The first page holds 15 anchors, and onPullUpToRequeData appends the next page.
		assertEquals(15, list.users.size());
		list.onPullUpToRequeData();
		waitFor(() -> list.users.size() > 15);
		HashSet<String> ids = new HashSet<String>();
		for (User u : list.users) {
			assertEquals("2", Store.row("users", "member_id", u.getMember_id()).get("role"));
			ids.add(u.getMember_id());
		}
		// Every anchor must have role "2", and a set size equal to the list size shows that paging
		// added no duplicates.
		assertEquals(list.users.size(), ids.size());
		assertTrue(ids.size() > 15);
	}

	@Test
	public void enteringAShowRoomShowsItsHostAndMembers() throws Exception {
		loginAs("lina", "Football2024");
		ChatRoom room = showOf("1");
		Intent intent = new Intent(TalkBallApplication.getInstance(), ChatRoomDetailActivity.class);
		// The show is passed under "ChatRoomObj".
		intent.putExtra("ChatRoomObj", room); // 同 AnchorsProjectFragment
		ChatRoomDetailActivity show = Robolectric.buildActivity(ChatRoomDetailActivity.class, intent).setup().get();
		assertEquals(Store.row("users", "member_id", "3").get("nick_name"), ((TextView) show.findViewById(R.id.name_first_hostess)).getText().toString());
		// optionOne gets its online text once the online count loads, and clicking it records a
		// start of OnlineMemberActivity.
		waitFor(() -> show.optionOne.getText().toString().startsWith("在线"));
		show.optionOne.performClick();
		Intent members = shadowOf(show).getNextStartedActivity();
		OnlineMemberActivity online = Robolectric.buildActivity(OnlineMemberActivity.class, members).setup().get();
		waitFor(() -> !online.members.isEmpty());
		HashSet<String> ids = new HashSet<String>();
		for (User u : online.members) {
			ids.add(u.getMember_id());
		}
		// Member "2" must be among the online members.
		assertTrue(ids.contains("2"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aQuizAnswerIsSent() throws Exception {
		loginAs("zhangwei", "Talkball123");
		ChatRoom room = showOf("1");
		Intent intent = new Intent(TalkBallApplication.getInstance(), ChatRoomDetailActivity.class);
		intent.putExtra("ChatRoomObj", room);
		ChatRoomDetailActivity show = Robolectric.buildActivity(ChatRoomDetailActivity.class, intent).setup().get();
		show.findViewById(R.id.tab_text_four).performClick(); // 竞猜
		// The fourth tab shows the quiz fragment, which is fragments[3].
		ListView quizs = (ListView) show.fragments[3].getView().findViewById(android.R.id.list);
		waitFor(() -> quizs.getAdapter() != null && quizs.getAdapter().getCount() == 2);
		// Inflates row 1 and clicks option index 1 in its prize_options group.
		View choice = quizs.getAdapter().getView(1, null, quizs); // 谁先进球: 选切尔西
		((ViewGroup) choice.findViewById(R.id.prize_options)).getChildAt(1).performClick();
		// The test keeps the stored answers map and polls it until key "1" holds a list containing
		// "b", the second option.
		Map<String, Object> answers = (Map<String, Object>) Store.row("prizes", "id", "2").get("answers"); // 列竞猜时已建
		waitFor(() -> answers.containsKey("1"));
		assertEquals(Arrays.asList("b"), answers.get("1"));
	}
}
