/*
 * Routes clicks from the chat input toolbar to ChatManager by view id. The targets are the voice
 * and keyboard mode switches, the emoticon panel, the more-actions toggle, and sending text or a
 * news link. The rest are taking or picking a photo and location, link and file messages. Unknown
 * ids are ignored.
 */
package com.lanrevia.talkball.emc;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.lanrevia.talkball.R;

final class ChatToolbarClickListener implements View.OnClickListener {
	final ChatManager owner;
	
	ChatToolbarClickListener(ChatManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_btn_voice_mode:
			owner.setModeVoice();
			break;
		case R.id.chat_btn_keyboard_mode:
			owner.setModeKeyboard();
			break;
		case R.id.chat_input:
			owner.toggleMore();
			break;
		case R.id.chat_btn_emoticons:
			owner.showExpression();
			break;
		case R.id.chat_btn_emoticons_hide:
			owner.hideExpression();
			break;
		case R.id.chat_btn_news_link:
			owner.sendNewsLink();
			break;
		case R.id.chat_btn_send:
			// The current text of owner.inputText is passed as is to sendTextMessage.
			owner.sendTextMessage(owner.inputText.getText().toString());
			break;
		case R.id.chat_btn_take_photo:
			owner.takePhoto();
			break;
		case R.id.chat_btn_pick_photo: {
			// 从相册选择图片
			Intent intent;
			if (Build.VERSION.SDK_INT < 19) {
				intent = new Intent("android.intent.action.GET_CONTENT");
				intent.setType("image/*");
			} else {
				intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			owner.activity.startActivityForResult(intent, 19);
			break;
		}
		case R.id.chat_btn_location:
			owner.sendLocationMsg();
			break;
		case R.id.chat_btn_link:
			owner.sendLinkMsg();
			break;
		case R.id.chat_btn_file:
			owner.sendFileMsg();
			break;
		default:
			break;
		}
	}
}
