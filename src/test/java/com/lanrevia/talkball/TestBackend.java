/*
 * Shared test helpers around the local backend from backend.Main. start launches it once per class
 * loader and points the JVM's HTTP proxy properties at it. waitFor pumps the main looper until a
 * condition holds. The login helpers sign in either through the login screen or by calling the
 * backend directly and copying the token and profile into the application's current account.
 */
package com.lanrevia.talkball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.lanrevia.talkball.activity.LoginActivity;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.emc.chat.UserDao;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.Store;

/**
 * 测试共用: 在 127.0.0.1 的空闲端口上启动后台替身(每个类加载器一次), 并设 http.proxyHost/http.proxyPort,
 * 使应用的 HTTP 客户端经它访问。
 */
public final class TestBackend {
	private static int port;

	public static synchronized int start() throws IOException {
		// A port of 0 means the backend is not yet running; later calls reuse the stored port.
		if (port == 0) {
			port = backend.Main.start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	/** 等 HTTP 回复: 主线程每 50 毫秒处理一次消息, 至多 60 秒 (客户端的超时), 等不到即失败并给出最后的提示 */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; !done.getAsBoolean(); i++) {
			if (i == 1200) throw new AssertionError("waited 60 s; latest toast: " + ShadowToast.getTextOfLatestToast());
			Thread.sleep(50);
			// idle runs the queued main-looper tasks without moving the virtual clock forward, so
			// posts delayed into the future are not reached here.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** 经登录界面登录, 等到登录页关闭, 返回登录页 */
	public static Activity loginThroughScreen(String account, String password) throws InterruptedException {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.account)).setText(account);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		waitFor(login::isFinishing);
		return login;
	}

	/** 以该账号登录后台(如同登录后): 令牌和资料记入当前账号 */
	public static Account loginAs(String account, String password) throws Exception {
		JSONObject reply = new JSONObject(get("http://api.huddle.example/svc/member/login/" + account + "/" + password));
		Account me = TalkBallApplication.getInstance().getAccount();
		// getString throws when the reply has no token, so a refused login fails the calling test
		// at this point.
		me.setToken(reply.getString("token"));
		UserDao.fillFromJson(me, reply.getJSONObject("user_detail"));
		return me;
	}

	/** 经代理向后台替身发 GET, 返回回复正文 */
	public static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			// The \A delimiter makes next return the whole body as one token.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	/** 后台"发"给该手机或邮箱的验证码 */
	public static String verifyCode(String phoneOrEmail) {
		return Store.verifyCode(phoneOrEmail);
	}
}
