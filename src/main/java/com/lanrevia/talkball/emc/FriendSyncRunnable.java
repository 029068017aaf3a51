/*
 * Fetches details for the given user ids with a synchronous post and passes the reply to
 * FriendSyncHandler, which turns it into friend invitations carrying the status given here.
 */
package com.lanrevia.talkball.emc;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.InviteStatus;
import com.lanrevia.talkball.utils.HttpUtils;

final class FriendSyncRunnable implements Runnable{
	private final InviteStatus status;
	/**
	 * Sent unchanged as the request's id value.
	 */
	private final String userIds;
	private final String nickname;
	final ContactEventListener owner;

	FriendSyncRunnable(ContactEventListener listener, String userId, String nickname, InviteStatus status){
		this.owner = listener;
		this.userIds = userId;
		this.nickname = nickname;
		this.status = status;
	}

	@Override
	public final void run(){
		// Signed with the current account password and the id string.
		String signedUrl = HttpUtils.buildSignedUrl("http://api.chatapp.example/app/member/getmanyuserdetail",
				TalkBallApplication.getInstance().getPassword(), userIds);
		HttpUtils.newSyncClient()
				.post(signedUrl, new FriendSyncHandler(this, owner.manager.context, nickname, status, userIds));
	}
}
