/*
 * Exercises the profile, settings, feedback and followed-team screens against the shared local
 * backend, checking both what each screen shows and what the backend's Store records. Each test
 * first signs in with loginAs and then drives the screens by hand. clickRow taps a profile row and
 * returns the intent it started, and the test builds that screen from the intent. finishEdit then
 * confirms the screen, hands its result back to the profile screen and waits for the Store to hold
 * the new value.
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
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.bean.Account;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** 旧版个人信息(资料、密码、头像、邮箱/手机绑定、退出)、设置、意见反馈、我的球队 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// Clearing the toast record keeps a toast left by an earlier test from being read as this
		// test's outcome.
		ShadowToast.reset();
	}


	/** 以该账号登录后台: 令牌和密码记入当前账号 (登录页之后的状态) */
	private static Account loginAs(String account, String password) throws Exception {
		try (InputStream in = new URL("http://api.huddle.example/svc/member/login/" + account + "/" + password).openStream()) {
			String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			Account a = TalkBallApplication.getInstance().getAccount();
			// Unlike TestBackend.loginAs, a refused login does not throw here: optString leaves
			// the token null, which the password test relies on. The password and login name are
			// also set on the account, as a login would leave them.
			a.setToken(new JSONObject(reply).optString("token", null));
			a.setPassword(password);
			a.setLoginName(account);
			return a;
		}
	}

	/**
	 * Each call builds a fresh profile screen through its full create, start and resume cycle.
	 */
	private static UserInformationActivity information() {
		return Robolectric.buildActivity(UserInformationActivity.class).setup().get();
	}

	/** 点资料列表的一行, 返回它打开的界面的 Intent */
	private static Intent clickRow(UserInformationActivity info, int position) {
		ListView list = (ListView) info.findViewById(android.R.id.list);
		// getView builds a new row for the position, and the position also serves as the item id
		// passed to the click listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// getNextStartedActivity removes the intent it returns, so each call sees only screens
		// started since the previous call.
		return shadowOf(info).getNextStartedActivity();
	}

	/** 资料列表某行显示的值 */
	static String rowValue(UserInformationActivity info, int position) {
		ListView list = (ListView) info.findViewById(android.R.id.list);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.settingsItemContent)).getText().toString();
	}

	/** 在修改页点选列表的一行 (含表头) */
	private static void pick(Activity modify, int position) {
		ListView list = (ListView) modify.findViewById(android.R.id.list);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** 修改页确定后把结果交回个人信息页, 等资料提交完 */
	private static void finishEdit(UserInformationActivity info, Intent request, Activity modify, String user, String key, String value)
			throws InterruptedException {
		// A choice screen may already have closed on the pick, so confirm is tapped only on a
		// screen still open. Either way the screen must end up finishing.
		if (!modify.isFinishing()) modify.findViewById(R.id.rightbt_text).performClick();
		assertTrue(modify.isFinishing());
		// Delivers the modify screen's result intent to the profile screen's onActivityResult,
		// whose handling sends the change to the backend; hence the wait on the Store.
		shadowOf(info).receiveResult(request, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
		waitFor(() -> value.equals(Store.user(user).get(key)));
		assertEquals(value, Store.user(user).get(key));
	}

	@Test
	public void eachProfileFieldSavedShowsInTheListAndReachesTheBackend() throws Exception {
		loginAs("tianye", "Settings123");
		UserInformationActivity info = information();

		// 学历: 第4项 本科
		Intent request = clickRow(info, 5);
		// Rows used in these tests: 1 avatar, 4 birthday, 5 education, 6 income, 7 sex, 8 region,
		// 9 signature, 11 password, 12 email, 13 mobile.
		Activity modify = Robolectric.buildActivity(UserModifyActivity.class, request).setup().get();
		pick(modify, 4);
		// The Store keeps the chosen index as the string "4", while the row shows its label.
		finishEdit(info, request, modify, "tianye", "education", "4");
		assertEquals("本科", rowValue(info, 5));

		// 收入
		request = clickRow(info, 6);
		modify = Robolectric.buildActivity(UserModifyActivity.class, request).setup().get();
		pick(modify, 2);
		finishEdit(info, request, modify, "tianye", "income", "2");
		assertEquals("1000-5000", rowValue(info, 6));

		// 性别
		request = clickRow(info, 7);
		modify = Robolectric.buildActivity(UserModifyActivity.class, request).setup().get();
		pick(modify, 1);
		finishEdit(info, request, modify, "tianye", "sex", "1");
		assertEquals("男", rowValue(info, 7));

		// 地区: 中国 → 广东 → 广州 (第0行为定位表头)
		request = clickRow(info, 8);
		modify = Robolectric.buildActivity(UserModifyActivity.class, request).setup().get();
		// The same screen stays open across the three levels, each pick moving one level down, and
		// the backend receives the three names joined.
		pick(modify, 1);
		pick(modify, 3);
		pick(modify, 1);
		finishEdit(info, request, modify, "tianye", "address", "中国广东广州");
		assertEquals("中国广东广州", rowValue(info, 8));

		// 个性签名
		request = clickRow(info, 9);
		modify = Robolectric.buildActivity(UserModifyActivity.class, request).setup().get();
		((EditText) modify.findViewById(android.R.id.edit)).setText("周末来踢球");
		finishEdit(info, request, modify, "tianye", "signiture", "周末来踢球");
		assertEquals("周末来踢球", rowValue(info, 9));

		// 生日: 日期对话框确定
		clickRow(info, 4);
		// The birthday row opens a date dialog rather than a screen; confirming it unchanged
		// submits today's date.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Today's date in yyyy-MM-dd form, the form that both the Store and the row are expected
		// to hold.
		String today = String.format("%1$tY-%1$tm-%1$td", System.currentTimeMillis());
		waitFor(() -> today.equals(Store.user("tianye").get("birthday")));
		assertEquals(today, Store.user("tianye").get("birthday"));
		assertEquals(today, rowValue(info, 4));
	}

	@Test
	public void anEmptyValueIsNotSaved() throws Exception {
		loginAs("tianye", "Settings123");
		UserInformationActivity info = information();
		Activity modify = Robolectric.buildActivity(UserModifyActivity.class, clickRow(info, 9)).setup().get();
		((EditText) modify.findViewById(android.R.id.edit)).setText("  ");
		// Text made only of spaces counts as empty: the screen stays open with a warning toast.
		modify.findViewById(R.id.rightbt_text).performClick();
		assertFalse(modify.isFinishing());
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens the password screen from row 11, fills the old, new and confirm fields, and taps
	 * confirm. The screen is returned without waiting for the backend.
	 */
	private static Activity changePassword(String old, String password, String confirm) {
		UserInformationActivity info = information();
		Activity modify = Robolectric.buildActivity(UserModifyActivity.class, clickRow(info, 11)).setup().get();
		((EditText) modify.findViewById(R.id.et_old_password)).setText(old);
		((EditText) modify.findViewById(R.id.et_new_password)).setText(password);
		((EditText) modify.findViewById(R.id.et_conf_password)).setText(confirm);
		modify.findViewById(R.id.rightbt_text).performClick();
		return modify;
	}

	@Test
	public void thePasswordChangeLetsTheUserLogInWithTheNewOneOnly() throws Exception {
		loginAs("dongmei", "Settings123");
		Activity modify = changePassword("Settings123", "Changed2024", "Changed2024");
		// Waiting for the screen to close lets the request complete before the account and the
		// Store are checked.
		waitFor(modify::isFinishing);

		assertEquals("Changed2024", TalkBallApplication.getInstance().getAccount().getPassword());
		// The old password no longer logs in: the reply carries no token, so the account's token
		// is null.
		assertNull(loginAs("dongmei", "Settings123").getToken());
		assertNotNull(loginAs("dongmei", "Changed2024").getToken());
	}

	@Test
	public void aWrongOldPasswordOrAMismatchIsRefused() throws Exception {
		loginAs("maoxin", "Settings123");
		// A wrong old password and a mismatched confirmation each keep the screen open with their
		// own toast, and the Store's password stays as it was.
		assertFalse(changePassword("Wrong12345", "Another2024", "Another2024").isFinishing());
		assertEquals("原密码不正确", ShadowToast.getTextOfLatestToast());
		assertFalse(changePassword("Settings123", "Another2024", "Another2025").isFinishing());
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertEquals("Settings123", Store.user("maoxin").get("password"));
	}

	@Test
	public void theAvatarUploadChangesTheHeader() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		loginAs("gaoyang", "Settings123");
		UserInformationActivity info = information();
		// Row 1 opens a popup rather than a screen, so the returned intent is ignored and the
		// popup's camera entry is tapped instead.
		clickRow(info, 1);
		View popup = shadowOf(info.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.text_camera).performClick();

		// 相机把照片写到请求的文件
		Intent camera = shadowOf(info).getNextStartedActivity();
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The test writes a 60 by 40 PNG to the EXTRA_OUTPUT path itself. The result it delivers
		// carries no data, because the photo is already in that file.
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);

		// 裁剪后上传
		Intent crop = shadowOf(info).getNextStartedActivity();
		// The crop request is served by UserModifyActivity built from that intent. Its confirm
		// result goes back to the profile screen, which uploads the image.
		Activity modify = Robolectric.buildActivity(UserModifyActivity.class, crop).setup().get();
		modify.findViewById(R.id.rightbt_text).performClick();
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
		// member_logo starts empty, so a non-empty value means the upload reached the Store; the
		// assertion message shows the stored name.
		waitFor(() -> !"".equals(Store.user("gaoyang").get("member_logo")));
		String logo = (String) Store.user("gaoyang").get("member_logo");
		assertTrue(logo, logo.endsWith(".png"));

		// 返回时账号带上新头像, 主界面右侧的用户头读它
		waitFor(() -> logo.equals(info.account.getAvatar()));
		// The wait above ensures the profile screen's own account copy carries the new avatar
		// before this button closes it. After that, the application's account must show the same
		// value.
		info.findViewById(R.id.cTitleRightButton).performClick();
		assertEquals(logo, TalkBallApplication.getInstance().getAccount().getAvatar());
	}

	@Test
	public void emailBindingWithTheMailedCode() throws Exception {
		loginAs("jiangtao", "Settings123");
		UserInformationActivity info = information();
		Intent request = clickRow(info, 12);
		Activity validation = Robolectric.buildActivity(UserValidationActivity.class, request).setup().get();
		// 没有邮箱: 直接到填写邮箱
		assertEquals(View.VISIBLE, validation.findViewById(R.id.validation_email_layout).getVisibility());
		((EditText) validation.findViewById(R.id.validation_email_edit)).setText("jiangtao@mail.example");
		validation.findViewById(R.id.validation_email_submit).performClick();
		waitFor(validation::isFinishing);
		shadowOf(info).receiveResult(request, Activity.RESULT_OK, shadowOf(validation).getResultIntent());
		assertEquals("jiangtao@mail.example", rowValue(info, 12));
		// Until the mailed link is opened, the Store holds the address only as pending_email, yet
		// the row already shows it.
		assertEquals("jiangtao@mail.example", Store.user("jiangtao").get("pending_email"));

		// 打开邮件里的链接后, 绑定状态为已验证
		String code = TestBackend.verifyCode("jiangtao@mail.example");
		// Opening and closing the stream is enough to send the GET that confirms the code.
		new URL("http://api.huddle.example/svc/member/verifyemail/jiangtao@mail.example/" + code).openStream().close();
		assertEquals("jiangtao@mail.example", Store.user("jiangtao").get("email"));
		Activity check = Robolectric.buildActivity(UserValidationActivity.class, clickRow(info, 12)).setup().get();
		TextView detail = (TextView) check.findViewById(R.id.validation_step_detail);
		// The reopened screen fills its detail text asynchronously, so the text is polled before
		// it is checked.
		waitFor(() -> "邮箱已通过验证".equals(detail.getText().toString()));
		assertEquals("邮箱已通过验证", detail.getText().toString());
	}

	@Test
	public void mobileBindingWithTheTextedCode() throws Exception {
		loginAs("kongwei", "Settings123");
		UserInformationActivity info = information();
		Intent request = clickRow(info, 13);
		UserValidationActivity validation = Robolectric.buildActivity(UserValidationActivity.class, request).setup().get();
		validation.findViewById(R.id.validation_action).performClick();
		((EditText) validation.findViewById(R.id.validation_phone_edit)).setText("13512340013");
		validation.findViewById(R.id.validation_phone_sendcodes).performClick();
		// The code is read from the Store only after the screen's bindToken, set in response to
		// the send tap, is non-null.
		waitFor(() -> validation.bindToken != null);
		String code = TestBackend.verifyCode("13512340013");

		// 错的验证码不绑定
		((EditText) validation.findViewById(R.id.validation_verifycode_edit)).setText("000000".equals(code) ? "111111" : "000000");
		// The code typed just above always differs from the real one: "111111" when the real code
		// is "000000", otherwise "000000".
		validation.findViewById(R.id.validation_submit_btn).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		// A failed check leaves mobile_phone as the empty string.
		assertEquals("", Store.user("kongwei").get("mobile_phone"));

		((EditText) validation.findViewById(R.id.validation_verifycode_edit)).setText(code);
		validation.findViewById(R.id.validation_submit_btn).performClick();
		waitFor(validation::isFinishing);
		shadowOf(info).receiveResult(request, Activity.RESULT_OK, shadowOf(validation).getResultIntent());
		assertEquals("13512340013", Store.user("kongwei").get("mobile_phone"));
		assertEquals("13512340013", rowValue(info, 13));
	}

	@Test
	public void logoutClearsTheAccount() throws Exception {
		loginAs("lvbin", "Settings123");
		UserInformationActivity info = information();
		ListView list = (ListView) info.findViewById(android.R.id.list);
		// The logout button sits in the list's last item, a footer row built here through the
		// adapter.
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		footer.findViewById(R.id.logoutBt).performClick();

		assertTrue(info.isFinishing());
		Account account = TalkBallApplication.getInstance().getAccount();
		assertNull(account.getToken());
		assertNull(account.getPassword());
		// The saved password preference is cleared too, to empty or missing.
		assertTrue(android.text.TextUtils.isEmpty(com.lanrevia.talkball.utils.PreferenceUtils.getString3(info, "password")));
	}

	@Test
	public void thePushSwitchAndTheCacheClear() throws Exception {
		File cacheDir = ImageLoader.getInstance().getDiskCache().getDirectory();
		File sub = new File(cacheDir, "thumbs");
		sub.mkdirs();
		try (RandomAccessFile f = new RandomAccessFile(new File(sub, "a.png"), "rw")) {
			// setLength makes a 2 MiB file (2 × 1024 × 1024 bytes), which the screen shows as 2.0
			// MB. Placing it in a subfolder checks that both the size and the clearing reach
			// nested files.
			f.setLength(2 * 1024 * 1024);
		}
		Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TextView size = (TextView) setting.findViewById(R.id.about_view_cache);
		assertEquals("2.0 MB", size.getText().toString());

		setting.findViewById(R.id.about_textview_cache).performClick();
		assertEquals("0.0 MB", size.getText().toString());
		assertFalse(new File(sub, "a.png").exists());
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

		// The push switch must flip the application's flag from whatever state it started in.
		boolean on = TalkBallApplication.getInstance().getPushEnabled();
		setting.findViewById(R.id.switch_setting_switch_push).performClick();
		assertEquals(!on, TalkBallApplication.getInstance().getPushEnabled());

		setting.findViewById(R.id.about_textview_feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTitleBarBackButtonClosesTheFeedbackAndTheAboutPage() throws Exception {
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.btn_back).performClick();
		assertTrue(feedback.isFinishing());
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		about.findViewById(R.id.cTitleRightButton).performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void feedbackIsReceivedAndAnEmptyOneRefused() throws Exception {
		loginAs("maoxin", "Settings123");
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		int before = Store.feedback().size();
		// Sending with an empty box: after 200 ms for any request and one idle pass, the feedback
		// list must keep its size.
		feedback.findViewById(R.id.cTitleRightButton).performClick();
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(before, Store.feedback().size());

		((EditText) feedback.findViewById(android.R.id.edit)).setText("比分刷新能再快一点吗");
		feedback.findViewById(R.id.cTitleRightButton).performClick();
		waitFor(() -> "感谢您的反馈！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
		List<Map<String, Object>> all = Store.feedback();
		// The newest entry is the last one in the Store's list.
		assertEquals("比分刷新能再快一点吗", all.get(all.size() - 1).get("content"));
	}

	@Test
	public void followedTeamsSavedAndShown() throws Exception {
		loginAs("maoxin", "Settings123");
		Activity mine = Robolectric.buildActivity(MyBallTeamActivity.class).setup().get();
		ListView teams = (ListView) mine.findViewById(android.R.id.list);
		mine.findViewById(R.id.btn_team_add).performClick();
		Intent request = shadowOf(mine).getNextStartedActivity();

		// 选择球队: 展开第一个联赛, 勾两队, 完成
		Activity picker = Robolectric.buildActivity(BallTeamListActivity.class, request).setup().get();
		android.widget.ExpandableListView leagues = (android.widget.ExpandableListView) picker.findViewById(android.R.id.list);
		// The picker sets its adapter asynchronously, so the adapter is polled before the first
		// league is expanded.
		waitFor(() -> leagues.getExpandableListAdapter() != null);
		leagues.expandGroup(0);
		for (int child = 0; child < 2; child++) {
			// Builds each child row, marking the second one as the last child, and clicks it at
			// its flat list position so the picker treats it as a child tap.
			View row = leagues.getExpandableListAdapter().getChildView(0, child, child == 1, null, leagues);
			leagues.performItemClick(row, leagues.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(0, child)), 0);
		}
		picker.findViewById(R.id.rightbt_text).performClick();
		waitFor(picker::isFinishing);
		// The Store keeps followed teams as a list of id strings.
		assertEquals(java.util.Arrays.asList("1", "2"), Store.user("maoxin").get("focus_team"));

		shadowOf(mine).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		waitFor(() -> teams.getAdapter().getCount() == 2);
		// The first followed team's name comes from the backend's team data.
		assertEquals("阿森纳", ((TextView) teams.getAdapter().getView(0, null, teams).findViewById(R.id.item_label)).getText().toString());

		// 编辑: 取消关注第一队, 保存
		TextView action = (TextView) mine.findViewById(R.id.rightbt_text);
		// The right title text toggles edit mode: the first tap enters it, row 0's button
		// unfollows that team, and the second tap saves.
		action.performClick();
		teams.getAdapter().getView(0, null, teams).findViewById(R.id.and_participated).performClick();
		action.performClick();
		waitFor(() -> java.util.Arrays.asList("2").equals(Store.user("maoxin").get("focus_team")));
		assertEquals(java.util.Arrays.asList("2"), Store.user("maoxin").get("focus_team"));
		assertEquals(1, teams.getAdapter().getCount());
	}
}
