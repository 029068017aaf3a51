/*
 * Handles several requests on the user details screen. A successful reply with a result object is
 * a profile load, so the user is parsed and the view updated. A successful reply with no result is
 * a follow or unfollow, which shows any message and reloads the profile. A failed reply shows its
 * message.
 */
package com.lanrevia.talkball.activity;

import android.text.TextUtils;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.manager.AccountManager2;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 用户详情页的接口结果: 载入的用户资料显示出来; 关注或取消关注成功后重新载入资料
 */
final class UserActionCallback extends ApiCallback {
	final UserInformation activity;

	UserActionCallback(UserInformation activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Replies that arrive after the screen has started finishing are dropped, so no views of a
		// closing activity are touched.
		if (activity.isFinishing()) {
			return;
		}
		JSONObject result = response.optJSONObject("result");
		if (ApiClient.isSuccess(response) && result != null) {
			activity.user = User.parse(result);
			activity.updateUserInfo();
		} else if (ApiClient.isSuccess(response)) {
			if (!TextUtils.isEmpty(response.optString("msg"))) {
				ToastUtils.show(activity, response.optString("msg"));
			}
			// The reload reads activity.user, so a profile must already be loaded when a follow
			// reply arrives.
			AccountManager2.loadUserInfo(activity.getApplicationContext(),
					TalkBallApplication.getInstance().getToken(), activity.user.getMember_id());
		} else {
			ToastUtils.show(activity, response.optString("msg"));
		}
	}
}
