/*
 * Turns two map-SDK broadcast actions into short toasts on the map screen. Any other action shows
 * nothing.
 */
package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ToastUtils;

public class BaiduMapActivity$BaiduSDKReceiver extends BroadcastReceiver {
	/**
	 * The toasts and their strings come from this activity, not from the receiving context.
	 */
	final BaiduMapActivity activity;
	
	public BaiduMapActivity$BaiduSDKReceiver(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		// Actions are matched as exact strings. BaiduMapActivity registers the receiver for these
		// two actions only.
		if (s.equals("permission check error"))	
			ToastUtils.showToast(activity, activity
							.getString(R.string.api_permission_check_error), Toast.LENGTH_SHORT);							
		else if (s.equals("network error"))
			ToastUtils.showToast(activity, activity
					.getString(R.string.api_network_error), Toast.LENGTH_SHORT);	
	}
}
