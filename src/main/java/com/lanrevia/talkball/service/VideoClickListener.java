/*
 * Click handler for video messages that opens ShowVideoActivity with a scale animation. It passes
 * the video's local path, secret and remote URL as extras. No check is made here on which of them
 * is set.
 */
package com.lanrevia.talkball.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.emc.video.ShowVideoActivity;

final class VideoClickListener implements OnClickListener{
	
	final MessageViewBinder binder;
	private final EMMessage message;
	
	VideoClickListener(MessageViewBinder binder, EMMessage message){
		this.binder = binder;
		this.message = message;
	}

	@Override
	public final void onClick(View v) {
		// The cast requires a video message body; any other body type throws ClassCastException
		// when clicked.
		VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
		Intent intent = new Intent(binder.activity, ShowVideoActivity.class);
		intent.putExtra("localpath", videoBody.getLocalUrl());
		intent.putExtra("secret", videoBody.getSecret());
		intent.putExtra("remotepath",  videoBody.getRemoteUrl());
		binder.activity.startActivity(intent);
		binder.activity.overridePendingTransition(R.anim.scale_in_enter, R.anim.scale_in_exit);
	}

}
