/*
 * Handles the reply to the multi-user detail request made by FriendSyncRunnable and records friend
 * invitations from it. On success, each user in the user_list array is saved through userDao and
 * gets an Invitation row with the stored userId as reason and the stored status. On an error reply
 * or a transport failure, one Invitation is built from the stored nickname. Both outcomes then
 * broadcast the new-friends action and raise the chat SDK's new-message notification, except a
 * success reply with no user array, which does nothing.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMNotifier;
import com.lanrevia.talkball.bean.Invitation;
import com.lanrevia.talkball.bean.InviteStatus;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FriendSyncHandler extends BaseResponseHandler {
	final FriendSyncRunnable parent;
	private final String userId;
	private final InviteStatus status;
	private final String nickname;

	FriendSyncHandler(FriendSyncRunnable runnable, Context context, String userId, InviteStatus status, String nickname){
		super(context);
		this.parent = runnable;
		this.userId = userId;
		this.status = status;
		this.nickname = nickname;
	}

	@Override
	public final void handleSuccess(String response){
		// When no array comes back, nothing is saved, broadcast or notified.
		JSONArray jsonArray = JsonUtils.optJSONArray(response, "user_list", (JSONArray) null);
		if(jsonArray!=null){
			for (int i = 0; i < jsonArray.length(); i++){
				JSONObject item;
				try{
					item = jsonArray.getJSONObject(i);
				}catch(JSONException e){
					e.printStackTrace();
					// An entry that is not an object is logged and skipped; the remaining entries
					// are still stored.
					continue;
				}
				User user = parent.owner.manager.userDao.fromJson(item);
				parent.owner.manager.userDao.updateInAll(user);
				Invitation msg = new Invitation();
				msg.setNick(user.getNick());
				msg.setUsername(user.getUsername());
				msg.setSign(user.getSign());
				msg.setTime(System.currentTimeMillis());
				// The reason field carries the value held in userId, not a text message.
				msg.setReason(userId);
				msg.setStatus(status);
				parent.owner.manager.friendDao.insert(msg);
			}
			// Sent once after the loop, even if every entry was skipped.
			parent.owner.manager.context.sendBroadcast(new Intent("ui_new_friends_msg_action"));
			// 设置手机状态栏通知
			EMNotifier.getInstance(parent.owner.manager.context).notifyOnNewMsg();
		}
	}
	
	@Override
	public final void handleError(Header[] headers, String response) {
		Invitation msg = new Invitation();
		msg.setNick(nickname);
		// With no user details, the nickname fills both nick and username.
		msg.setUsername(nickname);
		msg.setTime(System.currentTimeMillis());
		msg.setReason(userId);
		msg.setStatus(status);
		// 保存msg
		parent.owner.manager.friendDao.insert(msg);
		parent.owner.manager.context.sendBroadcast(new Intent("ui_new_friends_msg_action"));
		// 设置手机状态栏通知
		EMNotifier.getInstance(parent.owner.manager.context).notifyOnNewMsg();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Transport failures are routed to handleError, so an invitation is still recorded.
		handleError(headers, responseString);
	}
}
