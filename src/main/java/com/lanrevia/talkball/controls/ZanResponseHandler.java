/*
 * Handles the result of a like or unlike request. On success it flips likeView to match the action
 * just sent. On error it posts ZanErrorToast with the server's state_desc.
 */
package com.lanrevia.talkball.controls;

import android.app.Activity;
import android.content.Context;

import org.apache.http.Header;
import org.json.JSONObject;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

final class ZanResponseHandler extends BaseResponseHandler {
	private final String zanState;
	final MessageMenuClickListener listener;
	
	ZanResponseHandler(MessageMenuClickListener listener, Context context, String zanState) {
		super(context);
		this.listener = listener;
		this.zanState = zanState;
	}
	

	@Override
	public void handleSuccess(String response) {
		final JSONObject zan_data = JsonUtils.optJSONObject(response, "zan_data", null);
		if (zan_data != null) {
			String zan_count = JsonUtils.optStringFromObject(zan_data, "zan_num", "0");
			// zanState is the tag sent with the request. A value of 1 means a like was sent, so
			// the entry now offers cancel and its tag becomes 0; any other value does the reverse.
			// Without zan_data nothing changes.
			if ("1".equals(zanState)) {
				listener.menu.likeView.setText("取消赞(" + zan_count + ")");
				listener.menu.likeView.setTag("0");
			} else {
				listener.menu.likeView.setText("赞(" + zan_count + ")");
				listener.menu.likeView.setTag("1");
			}
		}
	}
	
	@Override
	public void handleError(Header[] headers, String response) {
		// Any exception while reading state_desc or casting the context ends quietly, and no toast
		// is shown.
		try {
			final String stateDesc = JsonUtils.optString(response, "state_desc", null);
			((Activity) listener.menu.context).runOnUiThread(new ZanErrorToast(this, stateDesc));
		} catch (Exception e) {
			
		}
	}
}
