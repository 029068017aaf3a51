/*
 * Posts the add-friend request for one user id through a synchronous HTTP client, so run blocks
 * until FriendAddHandler has received the reply.
 */
package com.lanrevia.talkball.emc;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.utils.HttpUtils;

final class FriendAddRunnable implements Runnable{
	private final String userId;
	final ContactEventListener owner;

	FriendAddRunnable(ContactEventListener listener, String userId){
		this.owner = listener;
		this.userId = userId;
	}

	@Override
	public final void run(){
		// The signed URL is built from the current account password, the target user id and the
		// fixed value "1".
		String signedUrl = HttpUtils.buildSignedUrl("http://api.chatapp.example/app/member/addfriend",
				TalkBallApplication.getInstance().getPassword(), userId, "1");
		HttpUtils.newSyncClient().post(signedUrl, new FriendAddHandler(this, owner.manager.context));
	}
}
