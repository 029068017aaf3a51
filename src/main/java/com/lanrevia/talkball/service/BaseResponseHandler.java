/*
 * Base for HTTP callbacks that splits each text reply by its JSON status field into handleSuccess
 * or handleError. Transport failures skip both hooks and only show a network-error toast. Toasts
 * appear only when the stored context is an Activity.
 */
package com.lanrevia.talkball.service;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;

public abstract class BaseResponseHandler extends TextHttpResponseHandler {

	private Context context;
	
	public BaseResponseHandler(Context context) {
		super();
		this.context = context;
	}

	public final Context getContext() {
		return context;
	}
	
	public abstract void handleSuccess(String response);
	
	public abstract void handleError(Header[] headers, String response);

	public final void showToast(String errorMsg) {
		// Any other Context, such as an application context, silently drops the message.
		if(context instanceof Activity){
			ToastUtils.showToast(context, errorMsg, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		showToast((String)context.getText(R.string.network_error));
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response) {
		// A missing "state_code" falls back to "-1", so a reply such as {"data":1} routes to
		// handleError.
		String state_code = JsonUtils.optString(response, "state_code", "-1");
		if("0".equals(state_code)){
			handleSuccess(response);
		}else{
			handleError(headers, response);
		}
	}

}
