/*
 * Receives the result of the report request. On success it posts ReportSuccessToast to the UI
 * thread and dismisses the popup if it is still showing. On error it posts ReportErrorToast with
 * the server's state_desc.
 */
package com.lanrevia.talkball.controls;

import android.app.Activity;
import android.content.Context;

import org.apache.http.Header;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

final class ReportResponseHandler extends BaseResponseHandler {
	final MessageMenuClickListener listener;
	
	ReportResponseHandler(MessageMenuClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}
	
	@Override
	public void handleSuccess(String response) {
		// If the context is not an Activity, the cast throws, the exception is swallowed and no
		// toast appears.
		try {
			((Activity) listener.menu.context).runOnUiThread(new ReportSuccessToast(this));
		} catch (Exception e) {
			
		}
		
		if (listener.menu.isShowing()) {
			listener.menu.dismiss();
		}
	}
	
	@Override
	public void handleError(Header[] headers, String response) {
		final String stateDesc = JsonUtils.optString(response, "state_desc", null);
		try {
			((Activity) listener.menu.context).runOnUiThread(new ReportErrorToast(this, stateDesc));
		} catch (Exception e) {
			
		}
	}
}
