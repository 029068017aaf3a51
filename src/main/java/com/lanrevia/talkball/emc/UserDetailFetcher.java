/*
 * Requests details for a list of usernames with a synchronous post and hands the reply to
 * UserListHandler, which saves the users.
 */
package com.lanrevia.talkball.emc;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.utils.HttpUtils;

import java.util.List;

final class UserDetailFetcher implements Runnable {
	private final List<String> usernames;
	final ContactEventListener owner;

	UserDetailFetcher(ContactEventListener listener, List<String> usernames) {
		this.owner = listener;
		this.usernames = usernames;
	}

	@Override
	public final void run(){
		String str = "";
		// Usernames are appended in list order with nothing between them; an empty list sends an
		// empty string.
		for (String user : this.usernames)
			str = new StringBuilder(String.valueOf(str)).append(user).toString();
		
		String signedUrl = HttpUtils.buildSignedUrl("http://api.chatapp.example/app/member/getmanyuserdetail",
				TalkBallApplication.getInstance().getPassword(), str);
		HttpUtils.newSyncClient()
				.post(signedUrl, new UserListHandler(this, owner.manager.context));
	}
}
