/*
 * Response handler for a team request in which both success and error replies are accepted and do
 * nothing. It holds only a reference to the team activity.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.service.BaseResponseHandler;

import org.apache.http.Header;

final class MyBallTeamEmptyHandler extends BaseResponseHandler {

	final MyBallTeamActivity activity;
	
	MyBallTeamEmptyHandler(MyBallTeamActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public final void handleSuccess(String content) {

	}
	
	@Override
	public final void handleError(Header[] headers, String content) {

	}
}
