/*
 * Reports the outcome of a request to remove a user from a group as a toast. Errors prefer the
 * server's "state_desc". Transport failures use BaseResponseHandler's inherited onFailure.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;

import org.apache.http.Header;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

final class KickUserHandler extends BaseResponseHandler {
	final ChatManager owner;

	KickUserHandler(ChatManager owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void handleSuccess(String resJsonString) {
		showToast("踢人成功！");
	}
	@Override
	public void handleError(Header[] headers, String resJsonString) {
		showToast(JsonUtils.optString(resJsonString, "state_desc", "踢人失败！"));
	}
}
