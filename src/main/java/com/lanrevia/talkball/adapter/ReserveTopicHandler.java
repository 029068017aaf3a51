/*
 * Receives the result of the reservation request sent by TopicViewHolder. Success, error and
 * failure responses are all ignored, since the local reservation and the status button were
 * already updated before the request went out.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;

import com.lanrevia.talkball.service.BaseResponseHandler;

import org.apache.http.Header;

final class ReserveTopicHandler extends BaseResponseHandler {

	final TopicViewHolder holder;

	ReserveTopicHandler(TopicViewHolder holder, Context context) {
		super(context);
		this.holder = holder;
	}

	@Override
	public void handleSuccess(String response) {
	}

	@Override
	public void handleError(Header[] headers, String responseBody) {
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseBody, Throwable error) {
	}
}
