package com.lanrevia.talkball.emc;

import com.easemob.EMCallBack;

/**
 * Send result of a chat message. It arrives on the main thread; the list is redrawn so the
 * message's status (sent or failed, with its resend icon) shows.
 */
final class MessageSendCallback implements EMCallBack {
	final ChatManager owner;

	MessageSendCallback(ChatManager owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
		owner.adapter.notifyDataSetChanged();
	}

	@Override
	public void onError(int code, String message) {
		owner.adapter.notifyDataSetChanged();
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
