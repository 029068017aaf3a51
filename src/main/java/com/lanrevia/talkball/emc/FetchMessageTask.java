/*
 * Fetches a voice message again through EMChatManager.asyncFetchMessage on a background thread. It
 * then calls notifyDataSetChanged on the chat adapter on the UI thread so the message row redraws.
 */
package com.lanrevia.talkball.emc;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

final class FetchMessageTask extends AsyncTask<Void, Void, Void> {
	final VoiceMessagePlayer owner;

	FetchMessageTask(VoiceMessagePlayer owner) {
		this.owner = owner;
	}

	@Override
	protected Void doInBackground(Void... params) {
		EMChatManager.getInstance().asyncFetchMessage(owner.message);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		owner.adapter.notifyDataSetChanged();
	}
}
