/*
 * Click handler for a location chat message that opens BaiduMapActivity with the body's latitude,
 * longitude and address as extras.
 */
package com.lanrevia.talkball.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.BaiduMapActivity;

final class LocationClickListener implements OnClickListener{

	final MessageViewBinder binder;
	private final EMMessage message;
	
	LocationClickListener(MessageViewBinder binder, EMMessage message){
		this.binder = binder;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		// The cast requires a location message body; any other body type throws when clicked.
		LocationMessageBody locBody = (LocationMessageBody) message.getBody();
		Intent intent = new Intent(binder.activity, BaiduMapActivity.class).
				putExtra("latitude", locBody.getLatitude()).
				putExtra("longitude", locBody.getLongitude())
				.putExtra("address", locBody.getAddress());
		binder.activity.startActivity(intent);
		// overridePendingTransition is called right after startActivity so the scale animation
		// applies to that launch.
		binder.activity.overridePendingTransition(R.anim.scale_in_enter, R.anim.scale_in_exit);
	}

}
