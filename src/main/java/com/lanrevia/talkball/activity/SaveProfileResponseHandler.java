/*
 * After the profile save succeeds, copies the returned user_detail fields into the app's current
 * account, reports RESULT_OK to the caller and closes. On failure, it shows the server's msg and
 * keeps the page open.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 完善资料页的昵称保存后: 记入当前账号, 结束本页
 */
final class SaveProfileResponseHandler extends ApiCallback {
	private final RegisterUserInfoActivity activity;

	SaveProfileResponseHandler(RegisterUserInfoActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (ApiClient.isSuccess(response)) {
			UserDao.fillFromJson(TalkBallApplication.getInstance().getAccount(), response.optJSONObject("user_detail"));
			// The result is set before finish so that the caller receives RESULT_OK.
			activity.setResult(RegisterUserInfoActivity.RESULT_OK);
			activity.finish();
		} else {
			ToastUtils.show(activity, response.optString("msg"));
		}
	}
}
