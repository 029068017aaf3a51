/*
 * Robolectric tests drive the contact screens against the test backend, which is started before
 * each test: the message list, the grouped contact list, the add-contact search, new-friend
 * invitations, the blacklist, and another user's profile with its footprints. Each test checks
 * what the views show and what reached the backend's Store or the chat SDK's local state. login()
 * is the entry point for most tests: it clears any chat session left by an earlier test, logs in
 * through the login screen, fetches friends, registers chat listeners and then waits for queued
 * work. Tests that involve two users call login() again within one test, so a request sent under
 * one account is seen under the other. layout(), longPress() and confirm() build list rows, open
 * the long-press popup and complete the confirmation-dialog round trip.
 */
package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lanrevia.talkball.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.bean.Invitation;
import com.lanrevia.talkball.bean.InviteStatus;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.EaseMobManager;
import com.lanrevia.talkball.emc.chat.NewFriendsDao;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.HttpUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** 我的消息、好友、查找与好友请求、新的朋友、黑名单、他人资料 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test talks to a running test backend before any login or
		// screen is built.
		TestBackend.start();
	}


	/** 让后台线程和主线程上排队的事件都跑完 */
	private static void settle() throws InterruptedException {
		// Twenty rounds of a 50 ms sleep followed by a main-looper idle take about one second. The
		// sleep lets background threads post their results, and the idle runs them; repeating the
		// pair also finishes work that a finished task posts in turn.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** 登录页登录, 再做主界面收到 "get_friend_list_action" 时做的事(取好友列表, 挂上环信监听) */
	private static void login(String account, String password) throws InterruptedException {
		TalkBallApplication app = TalkBallApplication.getInstance();
		if (EMChatManager.getInstance().getCurrentUser() != null) {
			app.getAccount(); // 前一个测试的环信登录还在(环信状态跨测试), 这里的应用却是新的
			app.logout(false);
		}
		// loginThroughScreen returns the login screen, and that screen finishing is taken as the
		// sign that the login succeeded.
		assertTrue(TestBackend.loginThroughScreen(account, password).isFinishing());
		// This step and the listener registration below must follow the login, because both use
		// the account the login has just set up.
		UserService.getFriendList(app, HttpUtils.getClient());
		new EaseMobManager(app).registerListeners();
		// Waits for the friend-list request and for anything the newly registered listeners
		// deliver, so the screens a test opens next see that data.
		settle();
	}

	/** 另一台设备上的环信用户发一条文字消息 */
	private static void sendFromOtherDevice(String from, String password, String to, String text) {
		// The callbacks are empty and nothing waits on them: the message is built and sent
		// straight after this call, under the sender's account.
		EMChatManager.getInstance().login(from, password, new EMCallBack() {
			public void onSuccess() {}
			public void onError(int code, String message) {}
			public void onProgress(int progress, String status) {}
		});
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(text));
		// The receipt is the recipient's chat user name, so the message ends up in that user's
		// conversation with the sender.
		message.setReceipt(to);
		EMChatManager.getInstance().sendMessage(message, null);
		// Logging the sender out means the receiving account's next login() does not have to tear
		// down the sender's session.
		EMChatManager.getInstance().logout();
	}

	/** 量好并排好列表, 使其行视图都已建出 */
	private static void layout(View view) {
		// A ListView builds its row views only during measure and layout. Without these two calls,
		// getChildAt returns null. The 480×1600 exact size leaves room for the few rows these
		// tests use.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 1600);
	}

	private static PopupWindow longPress(ListView list, int position) {
		// getChildAt counts from the first visible row, so it matches position only while the list
		// is scrolled to the top, as it is right after layout().
		View row = list.getChildAt(position);
		list.getOnItemLongClickListener().onItemLongClick(list, row, position, 0);
		// The long-click listener opens a popup window rather than a dialog, so the popup is read
		// back from the application's shadow.
		return shadowOf(TalkBallApplication.getInstance()).getLatestPopupWindow();
	}

	private static <T extends Activity> T start(Class<T> type) {
		// setup() takes the screen through create, start, resume and visible, so its views exist
		// and its loads have started when this returns.
		return Robolectric.buildActivity(type, new Intent(TalkBallApplication.getInstance(), type)).setup().get();
	}

	/** 长按弹出的确认框(DialogActivity)点确定, 把结果交回 */
	private static void confirm(Activity activity) {
		// The long press starts DialogActivity for a result. Robolectric does not route that
		// result by itself, so the dialog is built from the same intent and confirmed, and its
		// result code and intent are handed back through receiveResult.
		Intent dialogIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(DialogActivity.class.getName(), dialogIntent.getComponent().getClassName());
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, dialogIntent).setup().get();
		dialog.findViewById(R.id.confirm).performClick();
		shadowOf(activity).receiveResult(dialogIntent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	@Test
	public void receivedMessageShowsWithItsUnreadCountAndMarkReadClearsIt() throws Exception {
		// The message is sent before the receiving account logs in, so it is waiting, still
		// unread, when that account's session begins.
		sendFromOtherDevice("member_17", "hx17pass", "member_16", "周末踢球吗");
		// 启动页缓存首页菜单后才进主界面
		Robolectric.buildActivity(com.lanrevia.talkball.FlashActivity.class).setup();
		waitFor(() -> new java.io.File(com.lanrevia.talkball.AppConfig.menuCachePath).exists());
		login("hanmei", "Kick1616xy");

		// 主界面右侧菜单: 未读数, 点"我的消息"
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		// The counter shows "1" because exactly one message was sent to this account.
		assertEquals("1", ((TextView) main.findViewById(R.id.menu_msg_counter)).getText().toString());
		((ListView) main.findViewById(R.id.menu_right_list)).performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class, next).setup().get();
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		layout(list);
		// The one conversation comes from the one sender; its row shows the latest message text
		// and an unread badge of 1.
		assertEquals(1, list.getCount());
		View row = list.getChildAt(0);
		assertEquals("周末踢球吗", ((TextView) row.findViewById(R.id.message)).getText().toString());
		TextView badge = (TextView) row.findViewById(R.id.unread_msg_number);
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		// 长按 → 标记已读
		PopupWindow menu = longPress(list, 0);
		ListView items = (ListView) menu.getContentView();
		layout(items);
		// The popup's second item (position 1) marks the conversation read; the next test shows
		// that position 0 deletes it.
		items.performItemClick(items.getChildAt(1), 1, 1);
		// The list is laid out again so the row is rebuilt from the updated adapter before its
		// badge is read.
		layout(list);
		assertEquals(0, EMChatManager.getInstance().getConversation("member_17").getUnreadMsgCount());
		assertEquals(View.INVISIBLE, ((TextView) list.getChildAt(0).findViewById(R.id.unread_msg_number)).getVisibility());
		// Marking the conversation read must not open the chat screen, so no started activity is
		// expected.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void deletingAConversationRemovesIt() throws Exception {
		sendFromOtherDevice("member_16", "hx16pass", "member_17", "收到");
		login("luoyi", "Kick1717xy");

		MyMessageActivity screen = start(MyMessageActivity.class);
		ListView list = (ListView) screen.findViewById(android.R.id.list);
		layout(list);
		assertEquals(1, list.getCount());

		PopupWindow menu = longPress(list, 0);
		ListView items = (ListView) menu.getContentView();
		layout(items);
		// Position 0 of the popup deletes the conversation. The adapter empties at once, and the
		// SDK no longer keeps a conversation keyed by the sender.
		items.performItemClick(items.getChildAt(0), 0, 0);
		assertEquals(0, list.getCount());
		assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("member_16"));
	}

	@Test
	public void contactsAreGroupedByInitialAndFiltered() throws Exception {
		login("chenxi", "Kick9999x");

		MyContactActivity screen = start(MyContactActivity.class);
		// 首字母分组: H 何平, L 林峰
		assertEquals(4, screen.contactAdapter.getCount());
		assertEquals("H", screen.contactAdapter.getItem(0).getSortLetter());
		assertEquals("何平", screen.contactAdapter.getItem(1).getNick());
		assertEquals("林峰", screen.contactAdapter.getItem(3).getNick());

		// The search box sits inside the ListView (a header view), so it is looked up through the
		// list rather than the activity.
		EditText search = (EditText) ((ListView) screen.findViewById(android.R.id.list)).findViewById(R.id.et_search);
		search.setText("林");
		// Filtering may finish off the calling thread. After settling, only the matching contact
		// remains, and its initial's header row is dropped along with the other contact's.
		settle();
		assertEquals(1, screen.contactAdapter.getCount());
		assertEquals("林峰", screen.contactAdapter.getItem(0).getNick());
	}

	@Test
	public void searchedUserReceivesTheRequestAcceptsItAndBothAreContacts() throws Exception {
		login("wujie", "Kick7777x");
		AddContactActivity search = start(AddContactActivity.class);
		((EditText) search.findViewById(R.id.search_text)).setText("郑");
		// This button starts the search. The results arrive asynchronously, hence the wait on the
		// adapter.
		search.findViewById(R.id.rightbt_text).performClick();
		waitFor(() -> search.adapter.getCount() > 0);
		assertEquals("郑爽", search.adapter.getItem(0).getNick());

		// 点头像 → 说点什么 → 确定
		ListView list = (ListView) search.findViewById(android.R.id.list);
		layout(list);
		list.getChildAt(0).findViewById(R.id.avatar).performClick();
		// Tapping the avatar opens DialogActivity for a result, where the request's reason is
		// typed.
		Intent dialogIntent = shadowOf(search).getNextStartedActivityForResult().intent;
		DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, dialogIntent).setup().get();
		((EditText) dialog.findViewById(R.id.edittext)).setText("一起踢球");
		dialog.findViewById(R.id.confirm).performClick();
		// The toast shadow is reset just before the result is delivered, so the toast read below
		// can only be the one the request produced.
		ShadowToast.reset();
		shadowOf(search).receiveResult(dialogIntent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(search.getString(R.string.talk_contact_apply_succeeded), ShadowToast.getTextOfLatestToast());

		// 对方登录, 在"新的朋友"里同意
		login("zhengshuang", "Kick8888x");
		NewFriendsMsgActivity friends = start(NewFriendsMsgActivity.class);
		ListView invitations = (ListView) friends.findViewById(android.R.id.list);
		layout(invitations);
		assertEquals(1, invitations.getCount());
		View row = invitations.getChildAt(0);
		assertEquals("一起踢球", ((TextView) row.findViewById(R.id.message)).getText().toString());
		// Tapping the state view on the invitation row accepts it. Acceptance is confirmed by the
		// requester's chat user appearing in the local UserDao.
		row.findViewById(R.id.user_state).performClick();
		waitFor(() -> UserDao.getInstance(friends).getUser("member_7") != null);
		assertNotNull(UserDao.getInstance(friends).getUser("member_7"));
		assertEquals(InviteStatus.AGREED, NewFriendsDao.getInstance(friends).loadAll().get(0).getStatus());

		// 发起方再登录: 收到同意, 后台加为好友, 好友列表里有对方
		login("wujie", "Kick7777x");
		// The requester's next login handles the acceptance and the backend records the
		// friendship, so each side's friend list in the Store holds the other's member id.
		waitFor(() -> ((List<?>) Store.user("wujie").get("friends")).contains("8"));
		assertTrue(((List<?>) Store.user("zhengshuang").get("friends")).contains("7"));
		// 下次登录取到的好友列表里有对方
		login("wujie", "Kick7777x");
		List<User> contacts = TalkBallApplication.getInstance().getSortedUsers(true, false);
		assertEquals(1, contacts.size());
		assertEquals("member_8", contacts.get(0).getUsername());
	}

	@Test
	public void refusingAnInvitationRemovesItAndTellsTheSender() throws Exception {
		login("qianhao", "Kick1212xy");
		// The invitation is sent straight through the SDK. Its reason is a JSON string carrying a
		// nick name and a message, the shape the new-friends screen reads.
		EMContactManager.getInstance().addContact("member_13", "{\"nick_name\":\"钱浩\",\"reason\":\"加个好友\"}");

		login("fengyu", "Kick1313xy");
		NewFriendsMsgActivity friends = start(NewFriendsMsgActivity.class);
		ListView invitations = (ListView) friends.findViewById(android.R.id.list);
		layout(invitations);
		assertEquals(1, invitations.getCount());
		// The long press asks for confirmation, and confirming refuses the invitation, which
		// removes its row at once.
		invitations.getOnItemLongClickListener().onItemLongClick(invitations, invitations.getChildAt(0), 0, 0);
		confirm(friends);
		assertEquals(0, invitations.getCount());
		// Settling lets the refusal reach the sender before the accounts switch.
		settle();

		login("qianhao", "Kick1212xy");
		List<Invitation> answers = NewFriendsDao.getInstance(TalkBallApplication.getInstance()).loadAll();
		assertEquals(1, answers.size());
		assertEquals("member_13", answers.get(0).getUsername());
		// The sender's new-friends store records the refusal as a BEREFUSED entry from the
		// refusing user.
		assertEquals(InviteStatus.BEREFUSED, answers.get(0).getStatus());
		// 拒绝者不进联系人列表
		for (User contact : TalkBallApplication.getInstance().getSortedUsers(true, false)) {
			assertNotEquals("member_13", contact.getUsername());
		}
	}

	@Test
	public void theTitleBarBackButtonClosesEachScreen() throws Exception {
		// None of these screens needs a login to be closed. The class name is the assertion
		// message, so a failure says which screen stayed open.
		for (Class<? extends Activity> type : Arrays.asList(MyMessageActivity.class, MyContactActivity.class, NewFriendsMsgActivity.class,
				AddContactActivity.class, BlackListActivity.class, UserOnLineActivity.class)) {
			Activity screen = start(type);
			screen.findViewById(R.id.cTitleRightButton).performClick();
			assertTrue(type.getSimpleName(), screen.isFinishing());
		}
	}

	@Test
	public void blacklistIsListedAndOneRemoved() throws Exception {
		login("zhaolei", "Kick4444x");
		BlackListActivity screen = start(BlackListActivity.class);
		// The blacklist loads asynchronously, and this account's list in the backend has two
		// entries.
		waitFor(() -> screen.adapter.getCount() == 2);
		assertEquals("孙丽", screen.adapter.getItem(0).getNick());

		ListView list = (ListView) screen.findViewById(android.R.id.list);
		// A null row view is passed because only the position is needed to choose the entry.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		confirm(screen);
		// After confirmation the entry is removed in the backend as well, so both the adapter and
		// the stored blacklist shrink to one.
		waitFor(() -> screen.adapter.getCount() == 1);
		assertEquals("周文", screen.adapter.getItem(0).getNick());
		assertEquals(1, ((List<?>) Store.user("zhaolei").get("blacklist")).size());
	}

	@Test
	public void anotherUsersProfileShowsAndAddsAsFriend() throws Exception {
		login("yangfan", "Kick1414xy");
		// The profile screen is told whose profile to show by the hx_username extra, a chat user
		// name.
		Intent intent = new Intent(TalkBallApplication.getInstance(), UserActivity.class).putExtra("hx_username", "member_15");
		UserActivity profile = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
		TextView nick = (TextView) profile.findViewById(R.id.TANCHI_user_name);
		// The nick name arrives asynchronously, so the test waits for the text view to be filled.
		waitFor(() -> nick.getText().length() > 0);
		assertEquals("许丽", nick.getText().toString());

		ShadowToast.reset();
		profile.findViewById(R.id.add_to_contact).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(profile.getString(R.string.talk_contact_apply_succeeded), ShadowToast.getTextOfLatestToast());

		login("xuli", "Kick1515xy");
		List<Invitation> invitations = NewFriendsDao.getInstance(TalkBallApplication.getInstance()).loadAll();
		assertEquals("member_14", invitations.get(0).getUsername());
		// Sending the request from the profile leaves an invitation for the target with status
		// BEINVITEED, from the sender's chat user name.
		assertEquals(InviteStatus.BEINVITEED, invitations.get(0).getStatus());
	}

	@Test
	public void aProfilesFootprintsListTheMatchesOfTheUsersRooms() throws Exception {
		login("wangqiang", "Goal8888x");
		Intent intent = new Intent(TalkBallApplication.getInstance(), UserActivity.class).putExtra("hx_username", "member_3");
		UserActivity profile = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
		// The footprints item can only be used after the profile's user has been loaded.
		waitFor(() -> profile.user != null);
		((ListView) profile.findViewById(android.R.id.list)).performItemClick(null, 5, 5); // 足迹
		UserGameActivity game = Robolectric.buildActivity(UserGameActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // 延时的下拉刷新
		waitFor(() -> game.matchAdapter.getCount() > 0);
		java.util.Set<String> matches = new java.util.TreeSet<>();
		for (int i = 0; i < game.matchAdapter.getCount(); i++) {
			// Rows of view type 0 are skipped. The TreeSet sorts and removes duplicates, so the
			// expected string is the sorted set of match ids.
			if (game.matchAdapter.getItemViewType(i) != 0) matches.add(game.matchAdapter.getItem(i).getMatchId());
		}
		assertEquals("[1002, 3002]", matches.toString());
	}

	@Test
	public void searchWithAnEmptyKeywordIsRefused() throws Exception {
		login("sunli", "Kick5555x");
		AddContactActivity search = start(AddContactActivity.class);
		// The dialog shadow is reset so that any dialog the search opened would be the latest one.
		ShadowDialog.reset();
		search.findViewById(R.id.rightbt_text).performClick();
		settle();
		// With an empty keyword no dialog appears and the adapter stays empty, so no search was
		// started.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, search.adapter.getCount());
	}
}
