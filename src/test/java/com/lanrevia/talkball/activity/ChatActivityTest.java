/*
 * Drives the one-to-one chat screen and the group screens end to end under Robolectric against the
 * test backend, switching accounts within one process so both sides of a conversation can be
 * checked. Each test signs in through signIn and opens screens with openChat or
 * Robolectric.buildActivity. It then acts on views and checks the ChatAdapter contents, the
 * intents the screen started, or rows in backend.Store. Results from child screens such as the
 * camera, the map, the file chooser and the settings are handed back explicitly with
 * receiveResult. Asynchronous outcomes are polled with TestBackend.waitFor rather than asserted at
 * once.
 */
package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lanrevia.talkball.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.emc.ChatAdapter;
import com.lanrevia.talkball.emc.EaseMobManager;
import com.lanrevia.talkball.emc.VoiceMessagePlayer;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import backend.Store;

/** 单聊窗口: 文字和表情、语音、图片/位置/文件、聊天设置; 选好友建群、改群名、退群 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}


	/** 登录页登录, 再做主界面收到登录广播时做的(挂上环信监听) */
	private static void signIn(String account) throws InterruptedException {
		TalkBallApplication app = TalkBallApplication.getInstance();
		// A session left open by an earlier signIn in the same test is logged out first, so each
		// call starts from a signed-out IM client; getAccount is called before logout(false).
		if (EMChatManager.getInstance().getCurrentUser() != null) {
			app.getAccount();
			app.logout(false);
		}
		// All chat accounts here share the password Chat12345, and a successful login is detected
		// by the login screen finishing.
		assertTrue(TestBackend.loginThroughScreen(account, "Chat12345").isFinishing());
		// A new EaseMobManager is built on every sign-in and registers its listeners for the
		// account just logged in.
		new EaseMobManager(app).registerListeners();
	}

	private static ChatActivity openChat(String peer) {
		// The peer goes in the user_name extra, and setup() runs create, start and resume, so the
		// screen is ready for clicks.
		return Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("user_name", peer)).setup().get();
	}

	private static ChatAdapter messages(ChatActivity chat) {
		// The cast assumes the chat list's adapter is a ChatAdapter; every message count and
		// lookup in these tests goes through it.
		return (ChatAdapter) ((ListView) chat.findViewById(R.id.chat_list)).getAdapter();
	}

	private static String text(EMMessage message) {
		// Only valid for text messages: a voice, image, location or file body fails the cast.
		return ((TextMessageBody) message.getBody()).getMessage();
	}

	/** 点最后一条消息 */
	private static void clickLast(ChatActivity chat) {
		ListView list = (ListView) chat.findViewById(R.id.chat_list);
		// Builds a fresh row view for the last adapter position instead of reading a child of the
		// list, then clicks its content area; what happens next depends on the message type, and
		// an empty adapter gives position -1.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.chat_row_content).performClick();
	}

	@Test
	public void textAndEmojiReachThePeerAndTheReplyShows() throws Exception {
		signIn("liaotian_a");
		// The test relies on member_30 being liaotian_b's chat name and member_29 being
		// liaotian_a's, so the two screens are the two ends of one conversation.
		ChatActivity chat = openChat("member_30");
		((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
		chat.findViewById(R.id.chat_btn_emoticons).performClick();
		// Idling the main looper lets the emoticon pager build its pages before the first page's
		// GridView is read.
		shadowOf(Looper.getMainLooper()).idle();
		GridView emoji = (GridView) ((ViewPager) chat.findViewById(R.id.chat_expression_pager)).getChildAt(0);
		// Clicking the first emoji appends [):] to the typed text, so the sent body is 你好[):].
		emoji.performItemClick(null, 0, 0);
		chat.findViewById(R.id.chat_btn_send).performClick();
		assertEquals(1, messages(chat).getCount());
		assertEquals("你好[):]", text(messages(chat).getMessage(0)));

		signIn("liaotian_b");
		ChatActivity peer = openChat("member_29");
		// The message sent as liaotian_a is already in the conversation when liaotian_b opens the
		// chat, with no wait.
		assertEquals(1, messages(peer).getCount());
		assertEquals("你好[):]", text(messages(peer).getMessage(0)));
		((EditText) peer.findViewById(R.id.chat_input)).setText("收到");
		peer.findViewById(R.id.chat_btn_send).performClick();

		signIn("liaotian_a");
		// The first ChatActivity object is still alive after switching back; the reply arrives
		// asynchronously, so the count is polled until it reaches 2.
		waitFor(() -> messages(chat).getCount() == 2);
		assertEquals("收到", text(messages(chat).getMessage(1)));
	}

	@Test
	public void anEmptyTextIsNotSent() throws Exception {
		signIn("liaotian_i");
		ChatActivity chat = openChat("member_31");
		// With empty input the send button is not shown, yet clicking it directly must still add
		// no message.
		assertFalse(chat.findViewById(R.id.chat_btn_send).isShown());
		chat.findViewById(R.id.chat_btn_send).performClick();
		assertEquals(0, messages(chat).getCount());
	}

	@Test
	public void aVoiceMessageRecordsAFileAndPlays() throws Exception {
		signIn("liaotian_c");
		// External storage is marked as mounted before the chat screen is built.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatActivity chat = openChat("member_29");
		chat.findViewById(R.id.chat_btn_voice_mode).performClick();
		View speak = chat.findViewById(R.id.chat_btn_press_to_speak);
		// The press at event time 0 starts recording; the main looper is advanced two seconds, the
		// recording thread gets 200 ms of real time to write, and the release at event time 2000
		// ends it.
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Thread.sleep(200); // 录音线程写完这两秒
		speak.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, 10, 0));

		assertEquals(1, messages(chat).getCount());
		VoiceMessageBody voice = (VoiceMessageBody) messages(chat).getMessage(0).getBody();
		// The recorded length is 2, matching the two seconds between press and release.
		assertEquals(2, voice.getLength());
		File file = new File(voice.getLocalUrl());
		// The recorded file must be larger than 44 + 8000 * 2 = 16044 bytes.
		assertTrue(file.length() > 44 + 8000 * 2);
		// ShadowMediaPlayer only plays sources with registered media info, here a 2000 ms duration
		// and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
		clickLast(chat);
		// Clicking the voice row starts playback, which the static isPlaying flag reflects.
		assertTrue(VoiceMessagePlayer.isPlaying);
	}

	@Test
	public void pictureLocationAndFileMessagesAreSentAndOpen() throws Exception {
		signIn("liaotian_d");
		ChatActivity chat = openChat("member_31");
		chat.findViewById(R.id.chat_btn_take_photo).performClick();
		Intent camera = shadowOf(chat).getNextStartedActivity();
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes three bytes itself to the Uri the camera intent asked for, then returns
		// RESULT_OK with an empty intent, so the photo is read from that Uri.
		new FileOutputStream(photo.getPath()).write(new byte[] { 1, 2, 3 });
		shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new Intent());
		clickLast(chat);
		Intent picture = shadowOf(chat).getNextStartedActivity();
		assertEquals(PictureDetailActivity.class.getName(), picture.getComponent().getClassName());
		assertEquals("file://" + photo.getPath(), picture.getStringExtra("key_image_url"));

		// The talkball.location property gives the map screen a comma-separated position and
		// address; it is cleared in finally so it cannot reach later tests.
		System.setProperty("talkball.location", "39.9,116.4,北京,北京,北京市东城区");
		try {
			chat.findViewById(R.id.chat_btn_location).performClick();
			Intent pick = shadowOf(chat).getNextStartedActivity();
			BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, pick).setup().get();
			shadowOf(Looper.getMainLooper()).idle();
			map.findViewById(R.id.titlebar_right_button).performClick();
			// The map's title-bar right button sets the map's result, which is passed back to the
			// chat by hand.
			shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		} finally {
			System.clearProperty("talkball.location");
		}
		clickLast(chat);
		Intent place = shadowOf(chat).getNextStartedActivity();
		assertEquals(BaiduMapActivity.class.getName(), place.getComponent().getClassName());
		assertEquals("北京市东城区", place.getStringExtra("address"));
		// Latitude 39.9 and address 北京市东城区 come straight from the property set above.
		assertEquals(39.9, place.getDoubleExtra("latitude", 0), 0);

		File doc = new File(chat.getFilesDir(), "赛程.txt");
		new FileOutputStream(doc).write("周六 20:00".getBytes("UTF-8"));
		chat.findViewById(R.id.chat_btn_file).performClick();
		Intent choose = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, choose.getAction());
		shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
		clickLast(chat);
		Intent open = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(doc.getAbsolutePath(), open.getData().getPath());

		// Picture, location and file each added one message, and all three must have reached
		// SUCCESS status.
		assertEquals(3, messages(chat).getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(EMMessage.Status.SUCCESS, messages(chat).getMessage(i).status);
		}
	}

	@Test
	public void clearHistoryAndBlacklistFromTheSettings() throws Exception {
		signIn("liaotian_e");
		// The friend list is fetched before the chat and its settings are opened.
		UserService.getFriendList(TalkBallApplication.getInstance(), HttpUtils.getClient());
		ChatActivity chat = openChat("member_32");
		((EditText) chat.findViewById(R.id.chat_input)).setText("在吗");
		chat.findViewById(R.id.chat_btn_send).performClick();
		assertEquals(1, messages(chat).getCount());

		// The settings screen is opened twice, once for placed_top and once for black_list; each
		// click finishes it, and its result code and intent go back to the chat.
		for (int item : new int[] { R.id.placed_top, R.id.black_list }) {
			chat.findViewById(R.id.rightbt_text).performClick();
			Intent intent = shadowOf(chat).getNextStartedActivity();
			ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, intent).setup().get();
			// The settings screen loads asynchronously; the black_list item being shown is taken
			// as the sign that it is ready.
			waitFor(() -> settings.findViewById(R.id.black_list).isShown());
			settings.findViewById(item).performClick();
			assertTrue(settings.isFinishing());
			shadowOf(chat).receiveResult(intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		}
		// After both rounds the chat's message list is empty.
		assertEquals(0, messages(chat).getCount());
		// The backend blacklist is updated asynchronously; once it contains 32 it must hold
		// exactly that one entry.
		waitFor(() -> ((List<?>) Store.user("liaotian_e").get("blacklist")).contains("32"));
		assertEquals(List.of("32"), Store.user("liaotian_e").get("blacklist"));
	}

	@Test
	public void theFriendPickerGroupsEachFriendUnderItsOwnInitial() throws Exception {
		Map<String, Object> autumn = Store.user("liaotian_h");
		// The nickname is changed on the map returned by Store.user and restored in finally, even
		// if an assertion fails, so later tests see the old value.
		Object nick = autumn.put("nick_name", "秋月"); // 另一位好友是聊天春花
		try {
			TestBackend.loginAs("liaotian_f", "Chat12345");
			SelectFriendActivity select = Robolectric.buildActivity(SelectFriendActivity.class,
					new Intent().putExtra(ChatActivity.EXTRA_CHAT_TYPE, 1)).setup().get();
			ExpandableListView friends = (ExpandableListView) select.findViewById(R.id.friend_list);
			waitFor(() -> friends.getExpandableListAdapter() != null);
			// With two differently starting nicknames, the picker must build two groups, one per
			// friend.
			assertEquals(2, friends.getExpandableListAdapter().getGroupCount());
		} finally {
			autumn.put("nick_name", nick);
		}
	}

	@Test
	public void theDetailsOfAChatWithAMemberNotSavedHereOpen() throws Exception {
		ChatDetailActivity detail = Robolectric.buildActivity(ChatDetailActivity.class, new Intent()
				.putExtra(ChatActivity.EXTRA_CHAT_TYPE, 1).putExtra("hx_user_name", "member_99")).setup().get();
		// Opening details for member_99 must work without the member being saved locally, and the
		// memo row stays hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.rl_open_mate_memo).getVisibility());
	}

	@Test
	public void createAGroupOfTwoFriendsRenameItAndQuitIt() throws Exception {
		signIn("liaotian_f");
		SelectFriendActivity select = Robolectric.buildActivity(SelectFriendActivity.class,
				new Intent().putExtra(ChatActivity.EXTRA_CHAT_TYPE, 1)).setup().get();
		ExpandableListView friends = (ExpandableListView) select.findViewById(R.id.friend_list);
		waitFor(() -> friends.getExpandableListAdapter() != null);
		// The first group holds two friends. Flat positions 1 and 2 are its two children below the
		// header at 0, so the two clicks select both and the button reads 确定(2).
		assertEquals(2, friends.getExpandableListAdapter().getChildrenCount(0));
		friends.performItemClick(null, 1, 0);
		friends.performItemClick(null, 2, 0);
		assertEquals("确定(2)", ((TextView) select.findViewById(R.id.button_next)).getText().toString());
		select.findViewById(R.id.button_next).performClick();
		// Next opens a dialog for the group name; confirming it creates the group, and the picker
		// finishes only once that is done.
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.edit_text)).setText("周末球局");
		name.findViewById(R.id.ok_btn).performClick();
		waitFor(select::isFinishing);

		Intent groupChat = shadowOf(select).getNextStartedActivity();
		// The started group chat carries the IM group id in user_name, which is also the key of
		// the backend groups row.
		String hxGroupId = groupChat.getStringExtra("user_name");
		Map<String, Object> group = Store.row("groups", "hx_groupid", hxGroupId);
		assertEquals("周末球局", group.get("title"));
		assertEquals(List.of("34", "35", "36"), group.get("members"));

		ChatDetailActivity detail = Robolectric.buildActivity(ChatDetailActivity.class, new Intent()
				.putExtra(ChatActivity.EXTRA_CHAT_TYPE, 2).putExtra("hx_user_name", hxGroupId)).setup().get();
		GridView members = (GridView) detail.findViewById(R.id.ex_member_grid);
		// The member grid fills asynchronously; three entries means the creator and both friends.
		waitFor(() -> members.getAdapter().getCount() == 3);
		assertEquals(3, members.getAdapter().getCount());
		detail.findViewById(R.id.ll_group_name).performClick();
		Dialog rename = ShadowDialog.getLatestDialog();
		((EditText) rename.findViewById(R.id.et_dialog_title_2)).setText("周日球局");
		rename.findViewById(R.id.btn_dialog_confirm_2).performClick();
		TextView title = (TextView) detail.findViewById(R.id.tv_group_title);
		waitFor(() -> "周日球局".equals(title.getText().toString()));
		// The map fetched before the rename is read again, so the backend must have updated that
		// same row.
		assertEquals("周日球局", group.get("title"));

		// 一个成员打开群聊即入群; 群主解散后, 他再登录时本机的群会话随之删除
		signIn("liaotian_g");
		// Opening the group chat as liaotian_g is what joins the group on the IM side.
		Robolectric.buildActivity(ChatActivity.class, groupChat).setup();
		waitFor(() -> EMGroupManager.getInstance().getGroup(hxGroupId) != null);
		assertTrue(EMChatManager.getInstance().getAllConversations().containsKey(hxGroupId));
		signIn("liaotian_f");
		// As owner, liaotian_f's exit removes the backend row of the group.
		detail.findViewById(R.id.btn_exit_group).performClick();
		waitFor(detail::isFinishing);
		assertTrue(detail.isFinishing());
		assertNull(Store.row("groups", "hx_groupid", hxGroupId));
		signIn("liaotian_g");
		waitFor(() -> !EMChatManager.getInstance().getAllConversations().containsKey(hxGroupId));
	}
}
