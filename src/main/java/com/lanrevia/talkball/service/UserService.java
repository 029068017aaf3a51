/*
 * Static entry points for account actions: checks on sign-up fields, plus requests for
 * registration, login, password and profile changes, and the friend list. Each request method
 * shows a non-cancelable loading dialog when given an Activity. It then builds a signed URL with
 * HttpUtils.buildSignedUrl from the values the server path expects, in a fixed order, and posts it
 * with a handler that later closes the dialog. The validators show a toast and return false at the
 * first failing check. parseAccount copies a login reply into the application's single Account and
 * persists it through UserDao.
 */
package com.lanrevia.talkball.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.RegisterActivity;
import com.lanrevia.talkball.bean.Account;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public final class UserService {
	public static Boolean isValidEmail(final Context context, final String email) {
		if (TextUtils.isEmpty(email)) {
			ToastUtils.showToast(context, context.getText(R.string.friends_email_is_empty), Toast.LENGTH_SHORT);
			return false;
		}
	
		if (!email.matches("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
			ToastUtils.showToast(context, context.getText(R.string.friends_email_is_invalid), Toast.LENGTH_SHORT);
			return false;
		}
		
		return true;
	}
	
	public static Boolean isValidPhone(final Context context, final String phone) {
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showToast(context, context.getText(R.string.friends_phone_is_empty), Toast.LENGTH_SHORT);
			return false;
		}
		
		// Accepts exactly 11 digits, where the first is 1 and the second is 3, 5, 7 or 8. For
		// example, 13812345678 passes, while 12812345678 and the ten-digit 1381234567 fail.
		if (!phone.matches("^[1][3578][0-9]{9}$")) {
			ToastUtils.showToast(context, context.getText(R.string.friends_phone_is_invalid), Toast.LENGTH_SHORT);
			return false;
		}

		return true;
	}

	public static Boolean isValidPassword(final Context context, final String password) {
		if (TextUtils.isEmpty(password)) {
			ToastUtils.showToast(context, context.getText(R.string.friends_password_is_empty), Toast.LENGTH_SHORT);
			return false;
		}

		// Requires 8 to 16 non-whitespace characters that are not all uppercase, all lowercase,
		// all digits or all symbols, so abcdefgh fails and abcd1234 passes. The pattern has no end
		// anchor, but matches() must consume the whole string, so a 17-character password fails.
		if (!password.matches("^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{8,16}")) {
			ToastUtils.showToast(context, context.getText(R.string.friends_password_is_weak), Toast.LENGTH_SHORT);
			return false;
		}

		return true;
	}

	public static boolean isValidVerifyCode(final Context context, final String verifyCode) {
		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtils.showToast(context, context.getText(R.string.friends_verify_code_empty), Toast.LENGTH_LONG);
			return false;
		}

		// Only exactly six ASCII digits pass, for example 123456; 12345 or 12a456 get the invalid
		// toast.
		if (!verifyCode.matches("^\\d{6}$")) {
			ToastUtils.showToast(context, context.getText(R.string.friends_verify_code_invalid), Toast.LENGTH_LONG);
			return false;
		}

		return true;
	}

	/**
	 * Picks the endpoint from the number of entries in params, not from which keys are present: 2
	 * entries mean email, 3 or 4 mean phone, and 5 or 6 mean the OAuth variants. The dialog is
	 * shown before the switch.
	 */
	public static void register(final RegisterActivity registerActivity, final Map<String, String> params) {
		String url = null;

		final LoadingDialog progressDialog = showProgressDialog(registerActivity, (String) registerActivity.getText(R.string.registering));

		switch (params.size()) {
		//邮箱注册
		case 2:
			url = HttpUtils.buildSignedUrl("http://api.huddle.example/svc/member/registerbyemail", params.get("email"), params.get("password"));
			break;

		//电话注册 (新版注册页另带 mobile)
		case 3:
		// A fourth entry is not sent; the phone path reads only token, verify_code and password.
		case 4:
			url = HttpUtils.buildSignedUrl("http://api.huddle.example/svc/member/registerbyphone", params.get("token"), params.get("verify_code"), params.get("password"));
			break;
		
		//oauth邮箱注册
		case 5:
			// The OAuth paths append the platform id, platform user id and icon after the
			// credentials, in that order.
			url = HttpUtils.buildSignedUrl("http://api.huddle.example/svc/member/registerbyoauthemail", params.get("email"), params.get("password"), params.get("platform_id"), params.get("platform_user_id"), params.get("platform_user_icon"));
			break;
		
		//oauth电话注册
		case 6:
			url = HttpUtils.buildSignedUrl("http://api.huddle.example/svc/member/registerbyoauthphone", params.get("token"), params.get("verify_code"), params.get("password"), params.get("platform_id"), params.get("platform_user_id"), params.get("platform_user_icon"));
			break;
		
		default:
			break;
		}

		// The handler keeps params so that, on success, it can store the password the user
		// entered.
		HttpUtils.getClient().post(url, new RegisterResponseHandler(registerActivity, registerActivity, progressDialog, params));
	}

	/**
	 * 注册第二步
	 * @param context
	 * @param token
	 * @param verifyCode
	 */
	public static void registerStep2(final Context context, final String token, final String verifyCode) {
		// The token and verify code become path segments, and ProfileSaveHandler receives the
		// dialog shown here.
		final LoadingDialog progressDialog = showProgressDialog(context, (String) context.getText(R.string.register_step2));

		String url = HttpUtils.buildSignedUrl("http://api.huddle.example/svc/member/registerstep2", token, verifyCode);
		HttpUtils.getClient().post(url, new ProfileSaveHandler(context, context, progressDialog));
	}

	/**
	 * 使用oauth直接登录
	 * @param platformName
	 * @param params 平台编号会被插入到此集合的首位
	 */
	public static void loginByOAuth(final Context context, final String platformName, final ArrayList<String> params) {
		String url = null;
		// A name that matches none of the three platforms keeps id 0.
		String platformId = "0";
		final LoadingDialog progressDialog = showProgressDialog(context, (String) context.getText(R.string.logining));

		//0未知、1 QQ、2 新浪微博、3 微信
		if (QQ.NAME.equals(platformName)) {
			platformId = "1";
		}
		
		else {
			if (SinaWeibo.NAME.equals(platformName)) {
				platformId = "2";
			}

			else {
				if (Wechat.NAME.equals(platformName)) {
					platformId = "3";
				}
			}
		}
		
		//oauth账号登录
		params.add(0, platformId);
		// After the insert, index 0 is the platform id and index 1 is the caller's first element.
		// The caller's list is therefore changed in place and needs at least one entry. For
		// example, [uid] with the QQ name becomes ["1", uid], and the handler receives that same
		// list.
		url = HttpUtils.buildSignedUrl("http://api.huddle.example/svc/member/loginbyoauth", params.get(0), params.get(1));

		HttpUtils.getClient().post(url, new OauthRegisterHandler(context, context, progressDialog, params));
	}


	public static void loginByPassword(final Context context, final Map<String, String> params) {
		String url = null;

		final LoadingDialog progressDialog = showProgressDialog(context, (String) context.getText(R.string.logining));

		//密码登录
		url = HttpUtils.buildSignedUrl("http://api.huddle.example/svc/member/login", params.get("account"), params.get("password"));
		// The account and password entries are path segments, and the same map goes to
		// LoginHandler.
		HttpUtils.getClient().post(url, new LoginHandler(context, context, progressDialog, params));
	}

	/**
	 * 登录环信
	 * @param context
	 * @param account
	 */
	public static void login2(final Context context, final Account account) {
		// Signs in to the chat service with the account's username and chat password, which
		// parseAccount sets from hx_username and hx_password. ChatLoginCallback receives the
		// dialog and the account.
		final LoadingDialog progressDialog = showProgressDialog(context, (String) context.getText(R.string.logining));

		//登录环信
		EMChatManager.getInstance().login(account.getUsername(), account.getChatPassword(), new ChatLoginCallback(context, progressDialog, account));
	}
	
	/**
	 * keys must hold at least three names, in the order old password, new password, confirmation.
	 * The first loop stops at the first empty value, shows the matching toast and sends nothing.
	 */
	public static void modifyPassword(final Context context, final Map<String, String> params, final String[] keys) {
		for (int i = 0; i < 3; ++i) {
			if (TextUtils.isEmpty(params.get(keys[i]))) {
				switch (i) {
				//密码
				case 1:
					ToastUtils.showToast(context, context.getText(R.string.password_null), Toast.LENGTH_SHORT);
					break;
				
				//重复密码
				case 2:
					ToastUtils.showToast(context, context.getText(R.string.confirm_password_null), Toast.LENGTH_SHORT);
					break;
				
				default:
					ToastUtils.showToast(context, context.getText(R.string.old_password_null), Toast.LENGTH_SHORT);
					break;
				}
				
				return;
			}
		}

		String oldPassword = null;
		String password = null;
		String confirmPassword = null;

		// The second pass runs in index order, so password is set at index 1 before index 2
		// compares it with the confirmation. Index 0 is checked against the password on the
		// application's account, which RegisterResponseHandler sets after registration.
		for (int i = 0; i < 3; ++i) {
			switch (i) {
			//密码
			case 1:
				password = params.get(keys[i]);
				// This is the same strength rule as isValidPassword; emptiness was already checked
				// by the first loop.
				if (!password.matches("^(?![A-Z]+$)(?![a-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{8,16}")) {
					ToastUtils.showToast(context, context.getText(R.string.friends_password_is_weak), Toast.LENGTH_SHORT);
					return;
				}

				break;
			
			//重复密码
			case 2:
				confirmPassword = params.get(keys[i]);
				if (!password.equals(confirmPassword)) {
					ToastUtils.showToast(context, context.getText(R.string.two_password_different), Toast.LENGTH_SHORT);
					return;
				}

				break;

			default:
				oldPassword = params.get(keys[i]);
				String validPassword = TalkBallApplication.getInstance().getAccount().getPassword();
				if (!oldPassword.equals(validPassword)) {
					ToastUtils.showToast(context, context.getText(R.string.old_password_not_correct), Toast.LENGTH_SHORT);
					return;
				}

				break;
			}
		}

		final LoadingDialog progressDialog = showProgressDialog(context, (String) context.getText(R.string.changing_password));

		// The path starts with the application's getPassword() value, followed by the old and new
		// passwords; the confirmation is not sent.
		final String url = HttpUtils.buildSignedUrl("http://api.huddle.example/svc/member/modify_pwd", TalkBallApplication.getInstance().getPassword(), params.get(keys[0]), params.get(keys[1]));
		HttpUtils.getClient().post(url, new AccountUpdateHandler(context, context, progressDialog, params, keys));
	}

	/**
	 * Empty or null profile fields go into the path as the literal segment NULL, and the two slots
	 * after the first value are always NULL. The remaining text fields go in the POST body as form
	 * parameters.
	 */
	public static void modifyInfo(final Context context, final Account account) {
		final LoadingDialog progressDialog = showProgressDialog(context, (String) context.getText(R.string.checking_userinfo_basic));

		//生日(UserDao 把生日存在 country)
		final String birthday = TextUtils.isEmpty(account.getCountry()) ? "NULL" : account.getCountry();

		//身高
		final String height = (TextUtils.isEmpty(account.getHeight())) ? "NULL" : account.getHeight();

		//体重
		final String weight = (TextUtils.isEmpty(account.getWeight())) ? "NULL" : account.getWeight();

		//性别
		final String gender = (TextUtils.isEmpty(account.getSex())) ? "NULL" : account.getSex();

		//国家代码
		final String countryCode = TextUtils.isEmpty(account.getCountryCode()) ? "NULL" : account.getCountryCode();

		//邮箱
		final String email = TextUtils.isEmpty(account.getEmail()) ? "NULL" : account.getEmail();

		final String url = HttpUtils.buildSignedUrl("http://api.huddle.example/svc/member/modify_info", TalkBallApplication.getInstance().getPassword(), "NULL", "NULL", birthday, height, weight, gender, countryCode, email);
		//个人设置页的其余资料
		final RequestParams params = new RequestParams();
		// These body values are not part of the URL, so the MD5 sign built by buildSignedUrl does
		// not cover them.
		params.put("nick_name", account.getNick());
		params.put("education", account.getEducation());
		params.put("income", account.getIncome());
		params.put("address", account.getAddress());
		params.put("signiture", account.getSignature());
		HttpUtils.getClient().post(url, params, new UserInformationHandler(context, context, progressDialog));
	}

	/**
	 * Posts through the client the caller passes in rather than the shared one, and
	 * FriendListHandler gets no dialog.
	 */
	public static void getFriendList(final Context context, final AsyncHttpClient httpClient) {
		String url = HttpUtils.buildSignedUrl("http://api.huddle.example/svc/member/getfriendlist", TalkBallApplication.getInstance().getPassword());
		httpClient.post(url, new FriendListHandler(context, context));
	}

	/**
	 * Each call starts GroupSyncTask on a new plain thread, off the UI thread.
	 */
	static void startBackgroundTask() {
		new Thread(new GroupSyncTask()).start();
	}

	static void dismissDialog(final Context context, final LoadingDialog progressDialog) {
		dismissProgressDialog(context, progressDialog);
	}

	/**
	 * 在UI线程关闭加载对话框
	 */
	static void dismissProgressDialog(final Context context, final LoadingDialog progressDialog) {
		// A non-Activity context or a null dialog is skipped silently. This pairs with
		// showProgressDialog, which returns null for a non-Activity context.
		if (context instanceof Activity && progressDialog != null) {
			((Activity) context).runOnUiThread(new DismissDialogTask(progressDialog));
		}
	}

	/**
	 * 将登录返回的数据写入当前账号，没有user_detail时返回null
	 */
	static Account parseAccount(final Context context, final String response) {
		Account result = null;
		final Account account = TalkBallApplication.getInstance().getAccount();
		// The token is written even when user_detail is absent, so the shared account changes in
		// both cases.
		account.setToken(JsonUtils.optString(response, "token", (String) null));
		final JSONObject userDetail = JsonUtils.optJSONObject(response, "user_detail", (JSONObject) null);
		if (userDetail != null) {
			// Missing fields fall back to "", to "0" for the two bind flags, and to null for
			// token_time.
			account.setQcloudSig(JsonUtils.optStringFromObject(userDetail, "qcloud_sig", ""));
			account.setChatPassword(JsonUtils.optStringFromObject(userDetail, "hx_password", ""));
			account.setTokenTime(JsonUtils.optStringFromObject(userDetail, "token_time", (String) null));
			account.setBindEmail(JsonUtils.optStringFromObject(userDetail, "bind_email", "0"));
			account.setBindMobile(JsonUtils.optStringFromObject(userDetail, "bind_mobile", "0"));
			account.setUsername(JsonUtils.optStringFromObject(userDetail, "hx_username", ""));
			// UserDao is initialised with this context before every save.
			UserDao.init(context);
			UserDao.saveAccount(account, userDetail);
			result = account;
		}
		return result;
	}

    /**
     * A non-Activity context gets no dialog and null. Otherwise the dialog is made non-cancelable,
     * so it stays until a handler closes it, and it is shown through runOnUiThread.
     */
    private static LoadingDialog showProgressDialog(final Context context, final String message) {
    	if (!(context instanceof Activity)) {
			return null;
		}

    	final LoadingDialog progressDialog = new LoadingDialog(context, message);
		progressDialog.setCancelable(false);
		
		((Activity) context).runOnUiThread(new ShowDialogTask(progressDialog));
		return progressDialog;
	}
}
