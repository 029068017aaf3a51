package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 关注的球队保存后回到爱队
 */
final class FocusSaveCallback extends ApiCallback {
	private final AllTeamActivity activity;

	FocusSaveCallback(AllTeamActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (ApiClient.isSuccess(response)) {
			ToastUtils.show(activity.getApplicationContext(), activity.getString(R.string.team_save_success));
			activity.finish();
		} else {
			ToastUtils.show(activity, response.optString("msg", response.optString("state_desc")));
		}
	}
}
