/*
 * Handles the reply to a request to join a topic group. The owner's progress dialog is hidden
 * first on both failure and success.
 */
package com.lanrevia.talkball.emc;

import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ToastUtils;

final class JoinGroupHandler extends TextHttpResponseHandler {
	final TopicChatEntry owner;

	private final Talk group;
	
	JoinGroupHandler(TopicChatEntry owner, Talk group) {
		this.owner = owner;

		this.group = group;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String resJsonString, Throwable e) {
		owner.hideProgressDialog();
		ToastUtils.showToast(owner.context, "加入群失败！", Toast.LENGTH_SHORT);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String resJsonString) {
		owner.hideProgressDialog();
		// "state_code" is read as a string that defaults to "-1". "0" shows the wait-for-owner
		// toast and "1" opens the chat. Any other value, including a missing code, shows the
		// server's "state_desc" or the fixed failure text.
		String state = JsonUtils.optString(resJsonString, "state_code", "-1");
		if ("0".equals(state)) {
			ToastUtils.showToast(owner.context, "加群成功，请等待群主同意！", Toast.LENGTH_SHORT);
		} else if ("1".equals(state)) {
			owner.openTopicChat(group);
		} else {
			ToastUtils.showToast(owner.context, JsonUtils.optString(resJsonString, "state_desc", "加入群失败！"), Toast.LENGTH_SHORT);
		}
	}
}
