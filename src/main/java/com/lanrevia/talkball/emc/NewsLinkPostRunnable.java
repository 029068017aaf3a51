/*
 * Sends the prepared news JSON in its string form through the chat manager's sendTextMessage on
 * the UI thread.
 */
package com.lanrevia.talkball.emc;

import org.json.JSONObject;

final class NewsLinkPostRunnable implements Runnable {
	final NewsLinkHandler owner;

	private final JSONObject jPost;

	NewsLinkPostRunnable(NewsLinkHandler owner, JSONObject jPost) {
		this.owner = owner;

		this.jPost = jPost;
	}

	@Override
	public void run() {
		owner.owner.sendTextMessage(jPost.toString());
	}
}
