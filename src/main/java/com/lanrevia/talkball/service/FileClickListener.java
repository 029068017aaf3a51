/*
 * Click handler for a file chat message. If a file exists at the body's local path, FileUtils
 * opens it. Otherwise the body goes to ShowNormalFileActivity under "msgbody", with a scale
 * animation.
 */
package com.lanrevia.talkball.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.util.FileUtils;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.ShowNormalFileActivity;

import java.io.File;

final class FileClickListener implements OnClickListener{

	final MessageViewBinder binder;
	private final EMMessage message;
	
	FileClickListener(MessageViewBinder binder, EMMessage message){
		this.binder = binder;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		// The cast requires a file message body; a listener on any other message type throws
		// ClassCastException when clicked.
		NormalFileMessageBody body = (NormalFileMessageBody) message.getBody();
		File file = new File(body.getLocalUrl());
		if (file.exists()) {
			FileUtils.openFile(file, binder.activity);
		} else {
			binder.activity.startActivity(new Intent(binder.activity, ShowNormalFileActivity.class).putExtra("msgbody", body));
			binder.activity.overridePendingTransition(R.anim.scale_in_enter, R.anim.scale_in_exit);
		}
	}

}
