/*
 * A response handler that does nothing with success or error replies. Failures still reach
 * BaseResponseHandler's default onFailure.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;

import org.apache.http.Header;

import com.lanrevia.talkball.service.BaseResponseHandler;

final class NoOpResponseHandler extends BaseResponseHandler {
	final ChatManager owner;

	NoOpResponseHandler(ChatManager owner, Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	public void handleSuccess(String responseJsonString) {
	}
	@Override
	public void handleError(Header[] headers, String responseJsonString) {
	}
}
