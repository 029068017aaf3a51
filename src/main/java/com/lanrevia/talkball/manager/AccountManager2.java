/*
 * Static account operations on the newer API. The validators delegate to UserService, except
 * checkNickname, which only rejects empty input. Requests go through get or post, which build the
 * address with ApiClient.buildUrl. Most requests wrap the reply in a Forwarder, which looks up one
 * of four static callbacks only when the reply arrives; callers may register after sending, but a
 * later registration takes over replies still pending. updateSignature and loadLoveTeams handle
 * their own replies, and loadLeagues and loadPrizeList use the callback passed in.
 */
package com.lanrevia.talkball.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.AllTeamActivity;
import com.lanrevia.talkball.activity.RegisterActivity;
import com.lanrevia.talkball.activity.TeamLoadCallback;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.service.UserService;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 新版的账号操作: 输入校验, 以及资料、签名、粉丝、找回密码等接口. 各结果交给登记的回调
 * (回调在返回时才取, 所以可以在请求之后登记)
 */
public final class AccountManager2 {
	private static final String BASE_URL = "http://www.sportsapp.example/";

	/**
	 * There is one slot per Forwarder code: 1 is fans, 2 is user info and follow actions, 3 is
	 * verification and password reset, and 4 (or any other code) is profile update. If a slot is
	 * null, replies for that code are dropped.
	 */
	private static ApiCallback fansLoadedListener;
	private static ApiCallback userActionCallback;
	private static ApiCallback validateCallback;
	private static ApiCallback updateListener;

	/** 把返回转交给调用时登记的回调 */
	private static final class Forwarder extends ApiCallback {
		private final int which;

		Forwarder(Context context, int which) {
			super(context);
			this.which = which;
		}

		/**
		 * The slot is read on every call, not stored, so whichever callback is in the slot when
		 * the reply arrives receives it. Codes other than 1 to 3 fall through to updateListener.
		 */
		private ApiCallback target() {
			switch (which) {
			case 1:
				return fansLoadedListener;
			case 2:
				return userActionCallback;
			case 3:
				return validateCallback;
			default:
				return updateListener;
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			// Only onSuccess and the JSON onFailure are forwarded. The target's onStart and
			// onFinish are never called, so any loading dialog comes from the Forwarder's own
			// context. A plain-text failure takes the inherited path and shows the network error
			// toast.
			if (target() != null) {
				target().onSuccess(statusCode, headers, response);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			if (target() != null) {
				target().onFailure(statusCode, headers, throwable, errorResponse);
			}
		}
	}

	/**
	 * The params are copied into a new TreeMap before the token is added, so the caller's map
	 * stays unchanged and any token it held is replaced by the app's current one.
	 */
	private static Map<String, String> withToken(Map<String, String> params) {
		Map<String, String> map = new TreeMap<String, String>(params);
		map.put("token", TalkBallApplication.getInstance().getToken());
		return map;
	}

	/**
	 * get uses method 1, which puts the sorted non-null params on the query string. post uses
	 * method 2, which leaves the address bare and sends the same params in the body. Neither one
	 * signs.
	 */
	private static void get(String action, Map<String, String> params, ApiCallback callback) {
		ApiClient.getClient().get(ApiClient.buildUrl(BASE_URL + action, 1, false, params), callback);
	}

	private static void post(String action, Map<String, String> params, ApiCallback callback) {
		ApiClient.getClient().post(ApiClient.buildUrl(BASE_URL + action, 2, false, params),
				new RequestParams(params), callback);
	}

	public static boolean checkPhone(Context context, String phone) {
		return UserService.isValidPhone(context, phone);
	}

	public static boolean checkPassword(Context context, String password) {
		return UserService.isValidPassword(context, password);
	}

	public static boolean checkVerifyCode(Context context, String verifyCode) {
		return UserService.isValidVerifyCode(context, verifyCode);
	}

	public static boolean validateEmail(Context context, String email) {
		return UserService.isValidEmail(context, email);
	}

	public static boolean checkNickname(Context context, String nickname) {
		if (TextUtils.isEmpty(nickname)) {
			ToastUtils.showToast(context, context.getString(R.string.nickname_is_null), Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	public static void register(RegisterActivity activity, Map<String, String> params) {
		UserService.register(activity, params);
	}

	/**
	 * 修改个人签名(参数 signiture), 成功后记入当前账号
	 */
	public static void updateSignature(final Context context, final Map<String, String> params) {
		// The application context is not an Activity, so no loading dialog shows; the error toast
		// uses the caller's context. The saved signature comes from the caller's params, not from
		// the reply.
		post("member/update_signature", withToken(params), new ApiCallback(context.getApplicationContext()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				if (ApiClient.isSuccess(response)) {
					TalkBallApplication.getInstance().getAccount().setSignature(params.get("signiture"));
				} else {
					ToastUtils.showToast(context, response.optString("msg"), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	/**
	 * 修改资料(昵称、邮箱等), 结果交给 setOnUpdateListener 登记的回调
	 */
	public static void updateUserInfo(Context context, Map<String, String> params) {
		// The application context means no loading dialog for profile updates, and replies go to
		// updateListener (code 4).
		post("member/update_userinfo", withToken(params), new Forwarder(context.getApplicationContext(), 4));
	}

	public static void setOnUpdateListener(ApiCallback listener) {
		updateListener = listener;
	}

	/**
	 * 某个用户的资料, 结果交给 registerUserActionCallback 登记的回调
	 */
	public static void loadUserInfo(Context context, String token, String personId) {
		// token and member_id are sent as given, not through withToken, so the caller chooses
		// which token is used.
		Map<String, String> params = new TreeMap<String, String>();
		params.put("token", token);
		params.put("member_id", personId);
		get("member/get_userinfo", params, new Forwarder(context, 2));
	}

	public static void registerUserActionCallback(ApiCallback callback) {
		userActionCallback = callback;
	}

	/**
	 * 对用户的操作菜单: 关注或取消关注, 结果交给 registerUserActionCallback 登记的回调
	 */
	public static void showActionMenu(final Activity activity, View parent, final User user, int position) {
		// The user counts as followed only when getFollow() is "1". The single menu item is then
		// cancel-follow and sends status 0; otherwise it is follow and sends status 1.
		final boolean followed = "1".equals(user.getFollow());
		String[] items = { activity.getString(followed ? R.string.cancel_follow : R.string.follow) };
		new AlertDialog.Builder(activity).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Map<String, String> params = new TreeMap<String, String>();
				params.put("member_id", user.getMember_id());
				params.put("status", followed ? "0" : "1");
				post("member/attention", withToken(params), new Forwarder(activity, 2));
			}
		}).show();
	}

	/**
	 * 某个用户的粉丝, 结果交给 setOnFansLoadedListener 登记的回调
	 */
	public static void loadFans(Context context, String token, String memberId) {
		Map<String, String> params = new TreeMap<String, String>();
		params.put("token", token);
		params.put("member_id", memberId);
		get("member/get_fans_list", params, new Forwarder(context, 1));
	}

	public static void setOnFansLoadedListener(ApiCallback listener) {
		fansLoadedListener = listener;
	}

	public static void setCallback(ApiCallback callback) {
		validateCallback = callback;
	}

	/**
	 * 提交手机验证码(token, verify_code, timestamp), 结果交给 setCallback 登记的回调
	 */
	public static void submitVerification(Context context, Map<String, String> params) {
		// This request is sent without withToken, so the token is whatever the caller put in
		// params.
		post("member/checkverifycode", params, new Forwarder(context, 3));
	}

	/**
	 * 重设密码: 有 email 时发重设邮件, 否则以验证得到的 token 设新密码 password; 结果交给 setCallback 登记的回调
	 */
	public static void resetPassword(Context context, Map<String, String> params) {
		// The action depends only on whether the key email is present, so {email: ""} still calls
		// findpasswordbyemail.
		String action = params.containsKey("email") ? "member/findpasswordbyemail" : "member/resetpassword";
		post(action, params, new Forwarder(context, 3));
	}

	/**
	 * 所有联赛
	 */
	public static void loadLeagues(ApiCallback callback) {
		get("information/getleaguelist", new TreeMap<String, String>(), callback);
	}

	/**
	 * 我关注的球队所在联赛的全部球队, 交给全部球队页按联赛记下 (保存时连同未打开的联赛一起提交)
	 */
	public static void loadLoveTeams(final AllTeamActivity activity) {
		get("information/getfocusteam", withToken(new TreeMap<String, String>()), new ApiCallback(activity) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// The HashSet keeps distinct league_id values, so each league's team list is
				// requested once. For example, three teams in two leagues give two requests, and a
				// missing team_array gives none. The requests have no fixed order.
				JSONArray array = response.optJSONArray("team_array");
				Set<String> leagueIds = new HashSet<String>();
				for (int i = 0; array != null && i < array.length(); i++) {
					leagueIds.add(array.optJSONObject(i).optString("league_id"));
				}
				for (String leagueId : leagueIds) {
					Map<String, String> params = new TreeMap<String, String>();
					params.put("league_id", leagueId);
					get("information/getteamlist", params, new TeamLoadCallback(activity, activity));
				}
			}
		});
	}

	/**
	 * 我的竞猜奖品
	 */
	public static void loadPrizeList(ApiCallback callback) {
		get("prizes/getprizelist", withToken(new TreeMap<String, String>()), callback);
	}
}
