package com.lanrevia.talkball.emc;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

/**
 * Dispatches chat toolbar buttons by view id. Unknown ids are ignored.
 */
final class ChatToolbarClickListener implements View.OnClickListener {
	final ChatManager owner;
	
	ChatToolbarClickListener(ChatManager owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131099849:
			owner.setModeVoice();
			break;
		case 2131099850:
			owner.setModeKeyboard();
			break;
		case 2131099853:
			owner.toggleMore();
			break;
		case 2131099854:
			owner.showExpression();
			break;
		case 2131099855:
			owner.hideExpression();
			break;
		case 2131099856:
			owner.sendNewsLink();
			break;
		case 2131099857:
			owner.sendTextMessage(owner.inputText.getText().toString());
			break;
		case 2131099862:
			owner.takePhoto();
			break;
		case 2131099863: {
			// 从相册选择图片
			Intent intent;
			// Below API 19, images are picked through GET_CONTENT filtered to images. From 19 on,
			// PICK is used on external image media.
			if (Build.VERSION.SDK_INT < 19) {
				intent = new Intent("android.intent.action.GET_CONTENT");
				intent.setType("image/*");
			} else {
				intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			// Request code 19 must match the activity's result handling for picked images.
			owner.activity.startActivityForResult(intent, 19);
			break;
		}
		case 2131099864:
			owner.sendLocationMsg();
			break;
		case 2131099865:
			owner.sendLinkMsg();
			break;
		case 2131099866:
			owner.sendFileMsg();
			break;
		default:
			break;
		}
	}
}
