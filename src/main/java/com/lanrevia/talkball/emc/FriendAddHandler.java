/*
 * Response handler for the add-friend request that FriendAddRunnable posts; it keeps that runnable
 * in parent and takes no action on success or error.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;

import com.lanrevia.talkball.service.BaseResponseHandler;

import org.apache.http.Header;

final class FriendAddHandler extends BaseResponseHandler{
	final FriendAddRunnable parent;

	FriendAddHandler(FriendAddRunnable runnable, Context context){
		super(context);
		this.parent = runnable;
	}

	@Override
	public final void handleSuccess(String response){
	}
	
	@Override
	public final void handleError(Header[] headers, String response) {
	}
}
