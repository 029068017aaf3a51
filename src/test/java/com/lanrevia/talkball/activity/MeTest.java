/*
 * Robolectric tests cover the personal screens: loved teams, the profile document, completing a
 * profile after registering, registering by email or phone through the form fragments, and
 * recovering a password by phone code. newUser() registers an account over HTTP against the test
 * backend and copies the reply's token and user details into the application's Account, so later
 * screens act as that user without going through the login screen. Each test then checks the views
 * and the matching record in the backend Store, which is where saved changes must land.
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
import android.support.v4.app.Fragment;
import android.view.View;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.TestBackend;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.bean.League;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.fragment.EmailRegisterFragment;
import com.lanrevia.talkball.fragment.PhoneRegisterFragment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import backend.Store;

/** 新版的"我": 个人档、粉丝和关注、爱队 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	@Before
	public void setUp() throws Exception {
		TestBackend.start();
	}

	/** 在后台注册一个新邮箱账号并登录, 返回注册的回复 (token, user_detail) */
	static JSONObject newUser(String email) throws Exception {
		// Registration is a single GET with the email and a fixed password in the path; the
		// profile test later logs in with that same password.
		try (InputStream in = new URL("http://api.huddle.example/svc/member/registerbyemail/" + email + "/Passw0rd99").openStream()) {
			// The \A delimiter makes the scanner return the whole response body as one token.
			JSONObject reply = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			Account me = TalkBallApplication.getInstance().getAccount();
			// The token and user details are written into the current Account so that requests
			// made by the screens are made as this user.
			me.setToken(reply.getString("token"));
			UserDao.fillFromJson(me, reply.getJSONObject("user_detail"));
			return reply;
		}
	}

	private static String text(Activity activity, int id) {
		// The caller must pass the id of a TextView or one of its subclasses.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void teamsFollowedFromAllTeamsShowInTeamsILove() throws Exception {
		newUser("teams@mail.example");
		ActivityController<LoveTeamActivity> screen = Robolectric.buildActivity(LoveTeamActivity.class).setup();
		LoveTeamActivity love = screen.get();
		ListView loved = (ListView) love.findViewById(R.id.love_team_list);
		// The add button opens the all-teams screen, and the test checks that this is the next
		// started activity.
		love.findViewById(R.id.team_add_action).performClick();
		Intent next = shadowOf(love).getNextStartedActivity();
		assertEquals(AllTeamActivity.class.getName(), next.getComponent().getClassName());

		AllTeamActivity all = Robolectric.buildActivity(AllTeamActivity.class, next).setup().get();
		ListView teams = (ListView) all.findViewById(R.id.teamListView);
		waitFor(() -> teams.getAdapter().getCount() > 0);
		// Clicking position 1 selects a team, and the right button saves the selection and closes
		// the screen; the stored focus list then becomes ["2"].
		teams.performItemClick(null, 1, 1);
		all.findViewById(R.id.right_btn).performClick();
		waitFor(all::isFinishing);
		assertTrue(all.isFinishing());
		assertEquals(Arrays.asList("2"), Store.user("teams@mail.example").get("focus_team"));

		// Pausing and resuming makes the loved-teams screen load its list again, which is how the
		// newly followed team appears.
		screen.pause().resume();
		waitFor(() -> loved.getAdapter().getCount() == 1);
		assertEquals("切尔西", ((League.Team) loved.getAdapter().getItem(0)).getTeam_name());
	}

	@Test
	public void profileDocumentShowsMyAccountAndANewNickNameReachesTheBackend() throws Exception {
		newUser("profile@mail.example");
		Map<String, Object> user = Store.user("profile@mail.example");
		user.put("nick_name", "老张");
		user.put("sex", "2");
		user.put("birthday", "1990-05-01");
		// The Store is changed before logging in, so the profile screen shows these fields as the
		// login returns them.
		loginAs("profile@mail.example", "Passw0rd99");
		ActivityController<PersonDocumentActivity> screen = Robolectric.buildActivity(PersonDocumentActivity.class).setup();
		PersonDocumentActivity doc = screen.get();
		assertEquals("老张", text(doc, R.id.nickNameValue));
		// Sex "2" is shown as female, and a birthday of 1990-05-01 falls under Taurus (金牛座).
		assertEquals("女", text(doc, R.id.sexValue));
		assertEquals("1990-05-01", text(doc, R.id.birthDayValue));
		assertEquals("金牛座", text(doc, R.id.starSeatValue));

		doc.findViewById(R.id.nickNameLayout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.profile_input)).setText("张大伟");
		// The positive button sends the new nick name; the wait ends once the screen shows it, and
		// the stored record must match.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "张大伟".equals(text(doc, R.id.nickNameValue)));
		assertEquals("张大伟", user.get("nick_name"));
		assertEquals("张大伟", text(doc, R.id.nickNameValue));

		// 关掉资料页后它不再收资料更新的广播
		screen.destroy();
		// After destroy, no registered receiver may still listen for the profile-update action, so
		// the screen must unregister in its teardown.
		for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			assertFalse(receiver.getIntentFilter().hasAction("action_updata_person_docement"));
		}
	}

	@Test
	public void completingTheProfileAfterRegisteringSavesIt() throws Exception {
		JSONObject reply = newUser("complete@mail.example");
		// The screen is given the registration reply under "key_response", which identifies the
		// account being completed.
		Intent intent = new Intent().putExtra("key_response", reply.toString());
		RegisterUserInfoActivity info = Robolectric.buildActivity(RegisterUserInfoActivity.class, intent).setup().get();
		((EditText) info.findViewById(R.id.nickname_edit)).setText("新球迷");
		info.findViewById(R.id.female_button).performClick();
		info.findViewById(R.id.btn_sumbit).performClick();
		assertTrue(info.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		Map<String, Object> user = Store.user("complete@mail.example");
		waitFor(() -> "新球迷".equals(user.get("nick_name")));
		assertEquals("新球迷", user.get("nick_name"));
		assertEquals("2", user.get("sex"));
		// The test never enters an address, so the expected value is what the screen supplies by
		// itself.
		assertEquals("广东 广州", user.get("address"));
	}

	@Test
	public void aThirdPartyProfileFillsNickAndSexFromTheOauthList() {
		// UserService.loginByOAuth: [平台编号, 平台用户编号, 头像, 令牌, 性别, 昵称]
		Intent intent = new Intent().putStringArrayListExtra("oauth_list",
				new ArrayList<String>(Arrays.asList("1", "qq42", "http://img.example/q.png", "tok", "f", "小球迷")));
		RegisterUserInfoActivity info = Robolectric.buildActivity(RegisterUserInfoActivity.class, intent).setup().get();
		assertEquals("小球迷", text(info, R.id.nickname_edit));
		// The sex element "f" in the OAuth list ticks the female button, and the nick name element
		// fills the nick name field.
		assertTrue(((RadioButton) info.findViewById(R.id.female_button)).isChecked());
	}

	/** 注册页里放上新版的注册表单, 返回表单 */
	private static View registerForm(RegisterActivity register, Fragment form) {
		// The fragment is added over the activity's content and the pending transaction is run at
		// once, so form.getView() is not null when this returns.
		register.getSupportFragmentManager().beginTransaction().add(android.R.id.content, form).commit();
		register.getSupportFragmentManager().executePendingTransactions();
		return form.getView();
	}

	/** 点注册, 等到下一步(填昵称)的界面 */
	private static void submitForm(RegisterActivity register, View form) throws InterruptedException {
		form.findViewById(R.id.register_btn).performClick();
		// peek leaves the intent in place, so the following get can read it for the assertion.
		waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
		assertEquals(RegisterNikeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registeringByEmailThroughTheFragmentCreatesTheAccount() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		View form = registerForm(register, new EmailRegisterFragment());
		((EditText) form.findViewById(R.id.phone_number)).setText("fragment@mail.example");
		((EditText) form.findViewById(R.id.invite_code)).setText("Goal2024x");
		submitForm(register, form);
		assertEquals("Goal2024x", Store.user("fragment@mail.example").get("password"));
	}

	@Test
	public void registeringByPhoneThroughTheFragmentCreatesTheAccount() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		View form = registerForm(register, new PhoneRegisterFragment());
		((EditText) form.findViewById(R.id.phone_number)).setText("13698765432");
		form.findViewById(R.id.send_auth_code).performClick();
		// Once the code has been sent the button is disabled, so its disabled state marks that the
		// backend has issued a code.
		waitFor(() -> !form.findViewById(R.id.send_auth_code).isEnabled());
		((EditText) form.findViewById(R.id.password)).setText(TestBackend.verifyCode("13698765432"));
		((EditText) form.findViewById(R.id.invite_code)).setText("Phone2024x");
		submitForm(register, form);
		assertEquals("Phone2024x", Store.user("13698765432").get("password"));
	}

	@Test
	public void aPasswordIsRecoveredByPhoneCodeThroughFindPassword() throws Exception {
		String phone = "13912345678";
		try (InputStream in = new URL("http://api.huddle.example/svc/member/sendphoneverify/1/" + phone + "/1").openStream()) {
			String token = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("token");
			// Registering by phone takes the token from the verify request together with the code,
			// giving the account an old password for the recovery to replace.
			new URL("http://api.huddle.example/svc/member/registerbyphone/" + token + "/" + TestBackend.verifyCode(phone) + "/Old2024pass").openStream().close();
		}
		FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
		// The tag "android:switcher:<pager id>:<index>" is the one FragmentPagerAdapter gives its
		// pages, so this finds the phone page at index 1.
		View form = find.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
		((EditText) form.findViewById(R.id.username)).setText(phone);
		form.findViewById(R.id.send_verify).performClick();
		waitFor(() -> !form.findViewById(R.id.send_verify).isEnabled());
		((EditText) form.findViewById(R.id.verify_code)).setText(TestBackend.verifyCode(phone));
		form.findViewById(R.id.next).performClick();
		waitFor(() -> shadowOf(find).peekNextStartedActivityForResult() != null);
		Intent reset = shadowOf(find).getNextStartedActivityForResult().intent;
		assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());

		ResetPasswordActivity next = Robolectric.buildActivity(ResetPasswordActivity.class, reset).setup().get();
		((EditText) next.findViewById(R.id.edit_password)).setText("New2024pass");
		next.findViewById(R.id.btn_confirm).performClick();
		// The reset screen's result is delivered by hand with RESULT_OK; the find screen then
		// finishes, and the stored password has been replaced.
		shadowOf(find).receiveResult(reset, Activity.RESULT_OK, shadowOf(next).getResultIntent());
		waitFor(find::isFinishing);
		assertEquals("New2024pass", Store.user(phone).get("password"));
		assertTrue(find.isFinishing());
	}

	@Test
	public void lovedTeamsOfUnopenedLeaguesStayFollowedWhenAddingOthers() throws Exception {
		newUser("keep@mail.example");
		// Team "5" is already followed in the backend and is also passed in as a loved team, so
		// the screen has to keep it when saving.
		Store.user("keep@mail.example").put("focus_team", new ArrayList<Object>(Arrays.asList("5")));
		Intent intent = new Intent().putStringArrayListExtra(LoveTeamActivity.loveTeamKey, new ArrayList<String>(Arrays.asList("5")));
		AllTeamActivity all = Robolectric.buildActivity(AllTeamActivity.class, intent).setup().get();
		ListView teams = (ListView) all.findViewById(R.id.teamListView);
		// The wait also covers the teams of league "3" being loaded, so saving happens only after
		// that league's data is in.
		waitFor(() -> teams.getAdapter().getCount() > 0 && all.teamsByLeague.containsKey("3"));
		teams.performItemClick(null, 0, 0);
		all.findViewById(R.id.right_btn).performClick();
		waitFor(all::isFinishing);
		// Sets are compared because the order in which the saved teams are stored does not matter.
		assertEquals(new java.util.HashSet<Object>(Arrays.asList("1", "5")), new java.util.HashSet<Object>((List<?>) Store.user("keep@mail.example").get("focus_team")));
	}

	@Test
	public void teamsTickedInEditModeAreDroppedOnSaveAndEditingEnds() throws Exception {
		newUser("edit@mail.example");
		Store.user("edit@mail.example").put("focus_team", new ArrayList<Object>(Arrays.asList("1", "2")));
		ActivityController<LoveTeamActivity> screen = Robolectric.buildActivity(LoveTeamActivity.class).setup();
		LoveTeamActivity love = screen.get();
		ListView loved = (ListView) love.findViewById(R.id.love_team_list);
		waitFor(() -> loved.getAdapter().getCount() == 2);
		// The first click enters edit mode, and the tick on row 0 marks that team for removal.
		love.findViewById(R.id.title_action).performClick();
		loved.getAdapter().getView(0, null, loved).findViewById(R.id.and_participated).performClick();
		// The second click saves the edit. The title turning back to "删除" shows that edit mode has
		// ended.
		love.findViewById(R.id.title_action).performClick();
		waitFor(() -> "删除".equals(text(love, R.id.title_action)));
		assertEquals(Arrays.asList("2"), Store.user("edit@mail.example").get("focus_team"));

		screen.pause().resume();
		waitFor(() -> loved.getAdapter().getCount() == 1);
		// After reloading, the one remaining row hides its tick view, so edit mode did not carry
		// over.
		assertEquals(View.GONE, loved.getAdapter().getView(0, null, loved).findViewById(R.id.and_participated).getVisibility());
	}
}
