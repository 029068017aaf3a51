/*
 * Exercises the match chat rooms and the topic voice room under Robolectric against the test
 * backend, switching accounts within a test to check what another member sees. Rooms are entered
 * the way the app does it: a ScheduleAdapter row or TopicChatEntry starts the screen. started()
 * pulls that intent from the starting activity's queue, and Robolectric builds the target from it.
 * signIn repeats the post-login work of the main screen and waits for the contact-list broadcast.
 * Child results go back with receiveResult, and asynchronous effects are polled in the UI or in
 * backend.Store with waitFor.
 */
package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lanrevia.talkball.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lanrevia.talkball.AppConfig;
import com.lanrevia.talkball.FlashActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.adapter.ScheduleAdapter;
import com.lanrevia.talkball.bean.Album;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.emc.ChatAdapter;
import com.lanrevia.talkball.emc.TopicChatEntry;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.HttpUtils;
import com.tencent.avsdk.QavsdkControl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** 比赛聊天室(进入、支持球队、建群、赞和举报消息)与话题语音聊天室 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomsTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}


	/** 登录页登录, 再做主界面收到登录广播时做的: 开语音环境、取好友列表 */
	private static void signIn(String account) throws InterruptedException {
		// Most room accounts share the password Room12345; the wangqiang account passes its own.
		signIn(account, "Room12345");
	}

	private static void signIn(String account, String password) throws InterruptedException {
		TestBackend.loginThroughScreen(account, password);
		TalkBallApplication app = TalkBallApplication.getInstance();
		Account me = app.getAccount();
		// The AV context is started with the signed-in account's identifier and avatar.
		app.getAvControl().startContext(me.getAvIdentifier(), me.getAvatar());
		// Broadcasts are cleared first, so the wait below only matches a ui_contact_list_action
		// sent after this getFriendList call, not one left from an earlier sign-in.
		shadowOf(app).clearBroadcastIntents();
		UserService.getFriendList(app, HttpUtils.getClient());
		waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "ui_contact_list_action".equals(i.getAction())));
	}

	/** 赛程里直播中的比赛 */
	private static Order liveMatch(String id) {
		Order match = new Order();
		match.setType(1);
		match.setGameId(id);
		match.setTeam1Name("主队");
		match.setTeam2Name("客队");
		match.setTeam1Score("1");
		match.setTeam2Score("2");
		match.setGameState("1");
		match.setOnlineNum("100");
		// The start time is 35 × 60000 ms, that is 35 minutes, before now, formatted as yyyy-MM-dd
		// HH:mm:ss, with a live game state, so the row treats the match as in progress.
		match.setGameTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 35 * 60000L)));
		return match;
	}

	/** 等到 from 启动 target 界面, 返回其 Intent (跳过此前启动的其他界面) */
	private static Intent started(Activity from, Class<?> target) throws InterruptedException {
		// A one-element array lets the lambda record the match it finds.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// Each poll drains started intents until the target appears; other intents, including
			// ones started earlier, are consumed and dropped.
			for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(from).getNextStartedActivity()) {
				if (target.getName().equals(i.getComponent().getClassName())) found[0] = i;
			}
			return found[0] != null;
		});
		// If none was found, the assertion message names the target class.
		assertNotNull(target.getName(), found[0]);
		return found[0];
	}

	/** 点赛程(主界面)里一场比赛的按钮 */
	private static void clickScheduleRow(Activity schedule, Order match) {
		// A fresh adapter holding only this match renders row 0 into a throwaway ListView, and its
		// action button is clicked with the schedule activity as context.
		ScheduleAdapter adapter = new ScheduleAdapter(schedule);
		adapter.add(match);
		adapter.getView(0, null, new ListView(schedule)).findViewById(R.id.schedule_action).performClick();
	}

	/** 进入比赛聊天室(赛程里点直播中的比赛): 取群、入群, 打开聊天室 */
	private static ChatRoomActivity enterMatchRoom(String matchId) throws InterruptedException {
		// A plain FragmentActivity hosts the row so the intents it starts can be read back.
		Activity schedule = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		clickScheduleRow(schedule, liveMatch(matchId));
		Intent intent = started(schedule, ChatRoomActivity.class);
		ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
		// Idling lets the room finish its posted work of fetching and joining the group before it
		// is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return room;
	}

	private static void send(ChatRoomActivity room, String text) {
		((EditText) room.findViewById(R.id.chat_input)).setText(text);
		room.findViewById(R.id.chat_btn_send).performClick();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static View popupView(int id) {
		// Returns the latest popup recorded by the application's shadow, which could be an older
		// popup if the last click showed none.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView().findViewById(id);
	}

	@Test
	public void liveMatchRoomShowsItsHeaderAndChatAndAMessageReachesAnotherMember() throws Exception {
		signIn("qiumi_b");
		// qiumi_b enters first, so it has joined the room before qiumi_c sends.
		enterMatchRoom("1002");

		signIn("qiumi_c");
		ChatRoomActivity room = enterMatchRoom("1002");
		assertEquals("切尔西vs阿森纳 球迷聊天室", text(room, R.id.layout_title));
		assertEquals("1", text(room, R.id.home_team_score));
		assertEquals("2", text(room, R.id.away_team_score));
		// The online count is only checked by its 在线： prefix.
		assertTrue(text(room, R.id.online_status).startsWith("在线："));
		send(room, "大家好，我是老陈");
		ListView chat = (ListView) room.findViewById(R.id.chat_list);
		assertEquals(1, chat.getAdapter().getCount());

		signIn("qiumi_b");
		ChatRoomActivity other = enterMatchRoom("1002");
		ChatAdapter messages = other.getChatHelper().getAdapter();
		// The message reaches the other member asynchronously; the last one in the adapter must be
		// qiumi_c's text.
		waitFor(() -> messages.getCount() > 0);
		EMMessage last = messages.getMessage(messages.getCount() - 1);
		assertEquals("大家好，我是老陈", ((TextMessageBody) last.getBody()).getMessage());
	}

	@Test
	public void enteringALiveMatchRoomWhileLoggedOutOpensTheLogin() throws Exception {
		// No account signs in here, so the live-match row starts LoginActivity instead of the
		// room.
		Activity schedule = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		clickScheduleRow(schedule, liveMatch("1002"));
		assertNotNull(started(schedule, LoginActivity.class));
	}

	@Test
	public void supportingATeamRaisesThatSidesCountAndIsRemembered() throws Exception {
		signIn("qiumi_d");
		// The backend keeps support_host as a string, so it is parsed to compute the expected
		// count.
		int before = Integer.parseInt(String.valueOf(Store.row("matches", "game_id", "3002").get("support_host")));
		ChatRoomActivity room = enterMatchRoom("3002");
		// The first entry for this account asks for a side by starting SupportTeamActivity.
		Intent ask = started(room, SupportTeamActivity.class);

		SupportTeamActivity support = Robolectric.buildActivity(SupportTeamActivity.class, ask).setup().get();
		support.findViewById(R.id.support_textview_confirm).performClick();
		// Confirming before a side is chosen only shows the hint toast.
		assertEquals(room.getString(R.string.tip_uncertained_side_hint), ShadowToast.getTextOfLatestToast());
		support.findViewById(R.id.support_view_home).performClick();
		support.findViewById(R.id.support_textview_confirm).performClick();
		waitFor(support::isFinishing);
		shadowOf(room).receiveResult(ask, Activity.RESULT_OK, shadowOf(support).getResultIntent());
		// Choosing home must raise the count by exactly one, for example 12 to 13. It must show in
		// the room's schedule entity and in the backend row, both as strings.
		String after = String.valueOf(before + 1);
		waitFor(() -> after.equals(room.getScheduleEntity().getHostSupport()));
		assertEquals(after, room.getScheduleEntity().getHostSupport());
		assertEquals(after, Store.row("matches", "game_id", "3002").get("support_host"));

		ChatRoomActivity again = enterMatchRoom("3002");
		// The second entry starts nothing, so the chosen side was remembered, and the raised count
		// is loaded again.
		assertNull(shadowOf(again).getNextStartedActivity());
		waitFor(() -> after.equals(again.getScheduleEntity().getHostSupport()));
		assertEquals(after, again.getScheduleEntity().getHostSupport());
	}

	@Test
	public void creatingAMatchGroupWithTwoFriends() throws Exception {
		signIn("qiumi_a");
		ChatRoomActivity room = enterMatchRoom("1002");
		room.findViewById(R.id.button4).performClick();
		// button4 opens a popup menu whose new-group entry starts BuiltGameActivity.
		popupView(R.id.chat_menu_tv_new_group).performClick();
		Intent create = started(room, BuiltGameActivity.class);

		BuiltGameActivity name = Robolectric.buildActivity(BuiltGameActivity.class, new Intent(create)).setup().get();
		((EditText) name.findViewById(android.R.id.edit)).setText("周末看球群");
		name.findViewById(R.id.rightbt_text).performClick();
		Intent pick = shadowOf(name).getNextStartedActivity();
		BuiltGameNextActivity friends = Robolectric.buildActivity(BuiltGameNextActivity.class, pick).setup().get();
		ListView list = (ListView) friends.findViewById(android.R.id.list);
		// The friend picker lists exactly two friends, and both checkboxes are ticked in freshly
		// built row views.
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			((CheckBox) list.getAdapter().getView(i, null, list).findViewById(R.id.check_box)).performClick();
		}
		friends.findViewById(R.id.rightbt_text).performClick();
		// The picker's result goes to the naming screen, which finishes, and that screen's result
		// then goes to the room.
		shadowOf(name).receiveResult(pick, Activity.RESULT_OK, shadowOf(friends).getResultIntent());
		assertTrue(name.isFinishing());
		shadowOf(room).receiveResult(create, Activity.RESULT_OK, shadowOf(name).getResultIntent());

		waitFor(() -> "周末看球群".equals(text(room, R.id.layout_title)));
		assertEquals("周末看球群", text(room, R.id.layout_title));
		Map<String, Object> group = Store.row("chat_rooms", "hx_groupid", room.getChatRoom().getHxGroupId());
		assertEquals("member_18", group.get("owner"));
		// The backend row records member_18 as owner with three members: the creator and the two
		// ticked friends.
		assertEquals(3, ((List<?>) group.get("members")).size());

		// 新群里的两条消息到达另两位成员
		String groupId = room.getChatRoom().getHxGroupId();
		send(room, "今晚一起看球");
		send(room, "八点老地方见");
		for (Object id : (List<?>) group.get("members")) {
			Map<String, Object> member = Store.row("users", "member_id", String.valueOf(id));
			// member_18 is the sender, so only the other members are checked.
			if ("member_18".equals(member.get("hx_username"))) continue;
			signIn((String) member.get("account"));
			// Once signed in, each other member's local conversation for the group must already
			// hold both messages.
			assertEquals(2, EMChatManager.getInstance().getConversation(groupId).getMsgCount());
		}
	}

	@Test
	public void titleListsTheMatchGroupsAndJoiningOneNeedsTheOwnersConsent() throws Exception {
		signIn("qiumi_a");
		ChatRoomActivity room = enterMatchRoom("1002");
		room.findViewById(R.id.layout_title).performClick();
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		// Clicking the title shows a popup whose content view is a ListView of Talk items.
		ListView groups = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < groups.getAdapter().getCount(); i++) {
			names.add(((Talk) groups.getAdapter().getItem(i)).getName());
		}
		assertEquals("群组", names.get(0));
		assertTrue(names.contains("切尔西vs阿森纳 球迷聊天室"));
		// The list starts with the 群组 entry, contains the match room, and ends with these two
		// groups in this order.
		assertEquals("[待加入的群, 蓝军死忠群]", names.subList(names.size() - 2, names.size()).toString());

		ShadowToast.reset();
		// Joining the last group, 蓝军死忠群, only files an application: a toast confirms it and id 18
		// is added to the applicants of room_1002_blues.
		groups.getAdapter().getView(names.size() - 1, null, groups).findViewById(R.id.join).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(room.getString(R.string.apply_submitted), ShadowToast.getTextOfLatestToast());
		assertTrue(((List<?>) Store.row("chat_rooms", "hx_groupid", "room_1002_blues").get("applicants")).contains("18"));
	}

	@Test
	public void likingAndReportingARoomMessage() throws Exception {
		signIn("qiumi_c");
		ChatRoomActivity room = enterMatchRoom("1002");
		send(room, "这球该给点球");
		ListView chat = (ListView) room.findViewById(R.id.chat_list);
		View row = chat.getAdapter().getView(chat.getAdapter().getCount() - 1, null, chat);
		// Row view and message are both taken from the last position right after sending, so they
		// belong to the text just sent.
		EMMessage message = room.getChatHelper().getAdapter().getMessage(chat.getAdapter().getCount() - 1);

		row.findViewById(R.id.chat_row_content).performLongClick();
		// The long press shows a popup; the view with id 5 gets tag "1" asynchronously, and only
		// then is its text checked as 赞(0).
		TextView like = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(5);
		waitFor(() -> "1".equals(like.getTag()));
		assertEquals("赞(0)", like.getText().toString());
		like.performClick();
		// Store.zanCount returns the count as a string and is polled until the like is recorded.
		waitFor(() -> "1".equals(Store.zanCount(message.getMsgId())));
		assertEquals("1", Store.zanCount(message.getMsgId()));

		row.findViewById(R.id.chat_row_content).performLongClick();
		// A second long press opens a new popup, and its view with id 4 reports the message.
		View report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(4);
		ShadowToast.reset();
		report.performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("举报成功!", ShadowToast.getTextOfLatestToast());
		// The report is stored in a backend row keyed by the message id.
		assertNotNull(Store.row("reports", "msg_id", message.getMsgId()));
	}

	/** 话题列表里的话题: 两位主播 */
	private static Talk topic() {
		Talk topic = new Talk();
		topic.setType(1);
		topic.setTopicId("11");
		topic.setTitle("切尔西对阿森纳直播聊");
		topic.setDesc("边看边聊伦敦德比");
		topic.setStartTime("2024-01-01 20:00:00");
		// The end time lies far in the future, and the two hosts are listed in order: 王强 first,
		// then 张伟.
		topic.setEndTime("2099-01-01 22:00:00");
		List<Album> hosts = new ArrayList<Album>();
		for (String[] h : new String[][] { { "member_3", "王强" }, { "member_1", "张伟" } }) {
			Album host = new Album();
			host.setHxUsername(h[0]);
			host.setNickName(h[1]);
			hosts.add(host);
		}
		topic.setMembers(hosts);
		return topic;
	}

	/** 主界面里的话题页进入话题的语音聊天室 */
	private static MainFragmentActivity mainWithTopicRoom() throws InterruptedException {
		Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
		// The main screen is only built after FlashActivity has written the menu cache file.
		waitFor(() -> new File(AppConfig.menuCachePath).exists());
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, new Intent(flash, MainFragmentActivity.class)).setup().get();
		new TopicChatEntry(main).joinTopicRoom(topic());
		// TopicChatActivity is built and the looper idled, so the main screen can show the
		// current-room bar.
		Robolectric.buildActivity(TopicChatActivity.class, started(main, TopicChatActivity.class)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void theMainScreensCurrentRoomBarOpensTheRoom() throws Exception {
		signIn("qiumi_c");
		MainFragmentActivity main = mainWithTopicRoom();
		View bar = main.findViewById(R.id.topic_cover);
		assertEquals(View.VISIBLE, bar.getVisibility());
		bar.performClick();
		Talk room = (Talk) started(main, TopicChatActivity.class).getSerializableExtra("CHATROOM");
		// The bar reopens the same room: the Talk in the CHATROOM extra has room id 11, the topic
		// id set in topic().
		assertEquals("11", room.getRoomId());
	}

	@Test
	public void topicRoomOpensTheVoiceRoomTogglesTheMicAndLeaves() throws Exception {
		signIn("qiumi_d");
		// 没有主界面: 语音聊天室从别处进入, 退出时照样关闭
		Activity topics = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		new TopicChatEntry(topics).joinTopicRoom(topic());
		Intent intent = started(topics, TopicChatActivity.class);
		// The controller is kept so the lifecycle can be run down to destroy at the end.
		ActivityController<TopicChatActivity> controller = Robolectric.buildActivity(TopicChatActivity.class, intent).setup();
		TopicChatActivity voice = controller.get();
		shadowOf(Looper.getMainLooper()).idle();

		QavsdkControl av = TalkBallApplication.getInstance().getAvControl();
		// The AV room id is the topic id 11 as a long, and a room object exists once the screen is
		// idled.
		assertEquals(11L, av.getRoomId());
		assertNotNull(av.getRoom());
		assertEquals("王强", text(voice, R.id.live_host_user_name));
		// The first listed host is shown as host and the second as guest.
		assertEquals("张伟", text(voice, R.id.live_guest_user_name));

		View mic = voice.findViewById(R.id.topic_change_mic);
		assertFalse(av.getAVAudioControl().isOpenMic());
		mic.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The mic starts closed; one click opens it and marks the button selected.
		assertTrue(av.getAVAudioControl().isOpenMic());
		assertTrue(mic.isSelected());

		voice.findViewById(R.id.topic_more).performClick();
		popupView(R.id.chat_menu_tv_cancel_host).performClick();
		// The cancel-host menu entry finishes the screen right away.
		assertTrue(voice.isFinishing());
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		// The AV room is released only after pause, stop and destroy run and the looper is idled.
		assertNull(av.getRoom());
	}

	@Test
	public void aHostsMessageShowsInTheHostQuotes() throws Exception {
		signIn("qiumi_b");
		enterMatchRoom("1002");
		// wangqiang signs in with its own password and sends a message that the quotations screen
		// must list.
		signIn("wangqiang", "Goal8888x");
		send(enterMatchRoom("1002"), "今晚切尔西必胜");

		signIn("qiumi_b");
		ChatRoomActivity room = enterMatchRoom("1002");
		// qiumi_b's own message is sent too, yet the quotations list must hold only the one
		// message from wangqiang.
		send(room, "未必");
		room.findViewById(R.id.button4).performClick();
		popupView(R.id.chat_menu_tv_view_host_words).performClick();
		HostQuotationsActivity quotes = Robolectric.buildActivity(HostQuotationsActivity.class, started(room, HostQuotationsActivity.class)).setup().get();
		ListView list = (ListView) quotes.findViewById(android.R.id.list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("今晚切尔西必胜", ((TextMessageBody) ((EMMessage) list.getAdapter().getItem(0)).getBody()).getMessage());
		quotes.findViewById(R.id.btn_back).performClick();
		// The back button finishes the quotations screen.
		assertTrue(quotes.isFinishing());
	}
}
