/*
 * Robolectric tests of the settings screens: push switch, feedback, signature editing, about,
 * registration agreement and password reset. Before each test the backend is started and recorded
 * toasts are cleared; tests that need an account log in through loginAs first. Results are checked
 * in three ways: rows in the backend Store, the latest toast, and the activity's finishing state
 * and result intent.
 */
package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lanrevia.talkball.TestBackend.get;
import static com.lanrevia.talkball.TestBackend.loginAs;
import static com.lanrevia.talkball.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.TestBackend;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** 新版的设置、意见反馈、关于、个人签名、重设密码、注册协议 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
		// Clears toasts left by earlier tests, so getTextOfLatestToast sees only toasts raised in
		// this test.
		ShadowToast.reset();
	}


	/**
	 * Sets the text directly without key events; each screen checks the input only when its button
	 * is clicked.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void pushSwitchShowsTheServersStateAndAToggleReachesIt() throws Exception {
		loginAs("lina", "Football2024");
		Activity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		// The switch shows the push setting fetched from the server, which arrives asynchronously,
		// so the test waits for it.
		waitFor(() -> setting.findViewById(R.id.mSwitch).isSelected());
		assertTrue(setting.findViewById(R.id.mSwitch).isSelected());

		setting.findViewById(R.id.mSwitch).performClick();
		// The toggle has to reach the stored user first, then the switch state, and finally the
		// application's push flag.
		waitFor(() -> "0".equals(Store.user("lina").get("push")));
		waitFor(() -> !setting.findViewById(R.id.mSwitch).isSelected());
		assertEquals("0", Store.user("lina").get("push"));
		assertFalse(setting.findViewById(R.id.mSwitch).isSelected());
		assertFalse(TalkBallApplication.getInstance().getPushEnabled());

		setting.findViewById(R.id.opinion_feedback_Layout).performClick();
		// The feedback row starts OpinionActivity.
		assertEquals(OpinionActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyFeedbackIsRefusedAndARealOneIsReceived() throws Exception {
		loginAs("zhangwei", "Talkball123");
		// Comparing with the count taken here shows that exactly one entry was added, whatever the
		// Store held before.
		int before = Store.feedback().size();
		Activity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
		opinion.findViewById(R.id.mSubmitButton).performClick();
		// An empty submit is refused with a toast and the screen stays open.
		assertEquals(opinion.getString(R.string.sendMessageNull), ShadowToast.getTextOfLatestToast());

		type(opinion, R.id.feedback_content_input, "比分刷新能再快一点吗");
		type(opinion, R.id.feedback_contact_input, "zhangwei@mail.example");
		opinion.findViewById(R.id.mSubmitButton).performClick();
		// The screen finishes once the submission goes through; the newest Store entry keeps the
		// contact under "contact_type".
		waitFor(opinion::isFinishing);
		assertTrue(opinion.isFinishing());
		Map<String, Object> received = Store.feedback().get(Store.feedback().size() - 1);
		assertEquals(before + 1, Store.feedback().size());
		assertEquals("比分刷新能再快一点吗", received.get("content"));
		assertEquals("zhangwei@mail.example", received.get("contact_type"));
	}

	@Test
	public void signatureIsSavedAndShown() throws Exception {
		loginAs("wangqiang", "Goal8888x");
		// The "signiture" extra prefills the input box.
		Intent intent = new Intent().putExtra("signiture", "老球迷");
		Activity edit = Robolectric.buildActivity(MySignitureActivity.class, intent).setup().get();
		assertEquals("老球迷", ((TextView) edit.findViewById(R.id.signatureInput)).getText().toString());
		type(edit, R.id.signatureInput, "主队必胜");
		edit.findViewById(R.id.confirm_button).performClick();
		// The screen finishes right on confirm while the save goes on, so the test waits for the
		// account's signature to change.
		assertTrue(edit.isFinishing());
		waitFor(() -> "主队必胜".equals(TalkBallApplication.getInstance().getAccount().getSignature()));
		assertEquals("主队必胜", Store.user("wangqiang").get("signiture"));
		// PersonDocumentActivity shows the signature held by the application's account.
		Activity document = Robolectric.buildActivity(PersonDocumentActivity.class).setup().get();
		assertEquals("主队必胜", ((TextView) document.findViewById(R.id.signatureValue)).getText().toString());

		intent = new Intent().putExtra("signiture", TalkBallApplication.getInstance().getAccount().getSignature());
		// Reopening with the account's value shows the saved text.
		Activity again = Robolectric.buildActivity(MySignitureActivity.class, intent).setup().get();
		assertEquals("主队必胜", ((TextView) again.findViewById(R.id.signatureInput)).getText().toString());
	}

	@Test
	public void signatureOverSixtyCharactersOrEmptyIsRefused() throws Exception {
		// Opened without a login: both refusals happen on click, before any save.
		Activity edit = Robolectric.buildActivity(MySignitureActivity.class).setup().get();
		// new char[61] holds 61 '\0' chars and replace turns them into 61 copies of one character,
		// one more than the 60 allowed.
		type(edit, R.id.signatureInput, new String(new char[61]).replace('\0', '球'));
		edit.findViewById(R.id.confirm_button).performClick();
		assertEquals("签名不能超出60个字!", ShadowToast.getTextOfLatestToast());
		// A blank of two spaces counts as empty.
		type(edit, R.id.signatureInput, "  ");
		edit.findViewById(R.id.confirm_button).performClick();
		assertEquals("签名不能为空!", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void aboutShowsTheVersion() {
		Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		// The version text has a fixed prefix in front of the number.
		assertEquals("版本号 1.0", ((TextView) about.findViewById(R.id.version_number)).getText().toString());
	}

	@Test
	public void agreementTextShows() {
		Activity agreement = Robolectric.buildActivity(RegistAgreementActivity.class).setup().get();
		String text = ((TextView) agreement.findViewById(R.id.agreement388)).getText().toString();
		// The agreement text starts with its title line followed by CRLF and a tab.
		assertTrue(text.startsWith("TalkBall用户注册协议\r\n\t一、"));
		assertEquals("注册协议", ((TextView) agreement.findViewById(R.id.cTitleText)).getText().toString());
	}

	@Test
	public void tooShortNewPasswordIsRefusedAndAGoodOneIsReturned() {
		Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		// A three-character password is refused as weak and the screen stays open.
		type(reset, R.id.edit_password, "ab1");
		reset.findViewById(R.id.btn_confirm).performClick();
		assertFalse(reset.isFinishing());
		assertEquals(reset.getString(R.string.friends_password_is_weak), ShadowToast.getTextOfLatestToast());

		type(reset, R.id.edit_password, "Newpass123");
		reset.findViewById(R.id.btn_confirm).performClick();
		// An accepted password goes back to the caller as RESULT_OK with a "password" extra.
		assertTrue(reset.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
		assertEquals("Newpass123", shadowOf(reset).getResultIntent().getStringExtra("password"));
	}
}
