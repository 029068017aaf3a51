/*
 * Click handler for image messages that opens PictureDetailActivity on the image's remote URL,
 * with "hasLayout" set to false and a scale animation.
 */
package com.lanrevia.talkball.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.PictureDetailActivity;

final class PictureClickListener implements OnClickListener{

	final MessageViewBinder binder;
	private final EMMessage message;
	
	PictureClickListener(MessageViewBinder binder, EMMessage message){
		this.binder = binder;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		// The cast requires an image message body; any other body type throws when clicked.
		ImageMessageBody body = (ImageMessageBody) message.getBody();
		String remoteUrl = body.getRemoteUrl();
		// A null or empty remote URL makes the click do nothing, and the local copy is not used as
		// a fallback.
		if(!TextUtils.isEmpty(remoteUrl)){
			Intent intent = new Intent(binder.activity, PictureDetailActivity.class).putExtra("hasLayout", false).putExtra("key_image_url", remoteUrl);
			binder.activity.startActivity(intent);
			binder.activity.overridePendingTransition(R.anim.scale_in_enter, R.anim.scale_in_exit);
		}
	}

}
