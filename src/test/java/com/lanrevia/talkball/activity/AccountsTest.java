/*
 * Covers login, sign-up by phone or email with the nickname step, the agreement page and password
 * reset. Each screen runs against the local backend, and the tests check the Store, the
 * application's account and saved preferences. The helpers type into fields by id and log in
 * through the login screen, waiting for it to close or show a toast. They also request a
 * verification code and copy the code the Store recorded into the screen. Multi-screen flows are
 * followed by taking each started intent from the shadow and building the next screen from it.
 */
package com.lanrevia.talkball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lanrevia.talkball.TestBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lanrevia.talkball.FlashActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.utils.PreferenceUtils;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

/** 登录、注册(手机/邮箱、昵称)、注册协议、找回密码 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}


	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static Activity login(String account, String password) throws InterruptedException {
		// Clearing toasts first means the wait below ends on this attempt's toast, not on one left
		// by an earlier login.
		ShadowToast.reset();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.account, account);
		type(login, R.id.password, password);
		login.findViewById(R.id.btn_login).performClick();
		// Success closes the screen, and a refusal leaves it open with a toast; either one ends
		// the wait.
		waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	/** 发验证码(等服务器"发出"), 填入收到的验证码 */
	private static void sendCode(Activity activity, int phoneInput, String phone, int button, int codeInput) throws InterruptedException {
		type(activity, phoneInput, phone);
		activity.findViewById(button).performClick();
		// First wait: the Store holds a code for the number. Second wait: the send button no
		// longer shows its get-code label. Only then is the code typed.
		waitFor(() -> TestBackend.verifyCode(phone) != null);
		waitFor(() -> !((TextView) activity.findViewById(button)).getText().toString().equals(activity.getString(R.string.get_verify_btn)));
		type(activity, codeInput, TestBackend.verifyCode(phone));
	}

	@Test
	public void loginKeepsTheAccountAndTheNextStartLogsInSilently() throws Exception {
		Activity login = login("wangqiang", "Goal8888x");

		assertTrue(login.isFinishing());
		TalkBallApplication app = TalkBallApplication.getInstance();
		assertNotNull(app.getToken());
		assertEquals("member_3", EMChatManager.getInstance().getCurrentUser());
		assertEquals("王强", app.getAccount().getNick());
		assertEquals("wangqiang", PreferenceUtils.getString3(app, "account"));
		assertEquals("wangqiang@mail.example", emailShown());

		// 下次启动: 内存里没有账号, 启动页用保存的账号和密码登录
		Field account = TalkBallApplication.class.getDeclaredField("account");
		account.setAccessible(true);
		account.set(app, null);
		Robolectric.buildActivity(FlashActivity.class).setup();
		waitFor(() -> app.getToken() != null);
		assertNotNull(app.getToken());
		assertEquals("wangqiang@mail.example", emailShown());
	}

	/** 个人信息页邮箱一行显示的值 */
	private static String emailShown() {
		// Row 12 of a freshly built profile screen is the email row.
		return AccountSettingsTest.rowValue(Robolectric.buildActivity(UserInformationActivity.class).setup().get(), 12);
	}

	@Test
	public void theTitleBarBackButtonClosesTheLoginAndTheSignUpPage() throws Exception {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_back).performClick();
		assertTrue(login.isFinishing());
		Activity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
		signUp.findViewById(R.id.cTitleRightButton).performClick();
		assertTrue(signUp.isFinishing());
	}

	@Test
	public void wrongPasswordAndEmptyAccountAreRefused() throws Exception {
		// A wrong password also leaves the application without a token.
		assertTrue(!login("zhangwei", "Wrong12345").isFinishing());
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(TalkBallApplication.getInstance().getToken());

		assertTrue(!login("", "Talkball123").isFinishing());
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerByPhoneThenNicknameThenLogin() throws Exception {
		Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		sendCode(register, R.id.register_phone_input, "13712345678", R.id.register_send_code_button, R.id.register_verify_code_input);
		type(register, R.id.register_password_input, "Newpass123");
		register.findViewById(R.id.register_button_submit).performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
		// returns it.
		waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

		Intent next = shadowOf(register).getNextStartedActivity();
		assertEquals(RegisterNikeActivity.class.getName(), next.getComponent().getClassName());
		Activity nike = Robolectric.buildActivity(RegisterNikeActivity.class, next).setup().get();
		type(nike, R.id.register_nick_name_edittext, "新球迷abc");
		nike.findViewById(R.id.register_finish).performClick();
		waitFor(nike::isFinishing);
		assertEquals("新球迷abc", Store.user("13712345678").get("nick_name"));

		// 昵称页返回 OK 后注册页登录聊天并关闭
		shadowOf(register).receiveResult(next, Activity.RESULT_OK, null);
		waitFor(register::isFinishing);
		assertTrue(register.isFinishing());

		assertTrue(login("13712345678", "Newpass123").isFinishing());
	}

	@Test
	public void registerByEmailAndATakenEmailIsRefused() throws Exception {
		Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// On the email tab the form is submitted without requesting any verification code.
		register.findViewById(R.id.register_tab_email).performClick();
		type(register, R.id.register_email_input, "zhangwei@mail.example");
		type(register, R.id.register_password_input, "Newpass123");
		register.findViewById(R.id.register_button_submit).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("该邮箱已注册", ShadowToast.getTextOfLatestToast());
		// A taken email starts no next screen.
		assertNull(shadowOf(register).getNextStartedActivity());

		// The password typed earlier stays in its field for the second attempt.
		type(register, R.id.register_email_input, "fan@mail.example");
		register.findViewById(R.id.register_button_submit).performClick();
		waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
		assertEquals(RegisterNikeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Newpass123", Store.user("fan@mail.example").get("password"));
	}

	@Test
	public void resetPasswordByPhoneCodeThenLoginWithTheNewOne() throws Exception {
		Activity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		sendCode(forget, R.id.phone_number, "13900139000", R.id.send_verify_code, R.id.verify_code);
		forget.findViewById(R.id.btn_find_password).performClick();
		waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);

		Activity next = Robolectric.buildActivity(ForgetPasswordNextActivity.class, shadowOf(forget).getNextStartedActivity()).setup().get();
		type(next, R.id.password, "Renewed2024");
		type(next, R.id.confirm_password, "Renewed2024");
		next.findViewById(R.id.btn_reset).performClick();
		waitFor(next::isFinishing);
		// The reset screen reports success to its caller with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(next).getResultCode());

		try {
			assertTrue(login("lina", "Renewed2024").isFinishing());
		} finally {
			// Restoring in finally keeps this account's known password even when the login
			// assertion fails.
			Store.user("lina").put("password", "Football2024"); // 后台在整个测试进程里共用
		}
	}

	@Test
	public void theAgreementShows() throws Exception {
		Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.register_agreement_button).performClick();

		Activity agreement = Robolectric.buildActivity(RegistrAgreementActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();
		String text = ((TextView) agreement.findViewById(R.id.register_agreement_text)).getText().toString();
		// Looks for the heading followed by CRLF, a tab and the first numbered section, so the
		// shown text must keep its raw line breaks and tabs.
		assertTrue(text, text.contains("用户注册协议\r\n\t一、"));
	}
}
