/*
 * Handles contact changes from the chat SDK. Added contacts already stored locally are dropped,
 * and the rest are fetched on a background thread. Deleted contacts are removed from the user and
 * invitation stores, followed by three broadcasts. Invitations, agreements and refusals become
 * invitation records through handleFriendRequest. The DAOs are read from the manager, so its
 * registerListeners must have run first.
 */
package com.lanrevia.talkball.emc;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMNotifier;
import com.lanrevia.talkball.bean.Invitation;
import com.lanrevia.talkball.bean.InviteStatus;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ListUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 环信的联系人变动监听器
 */
final class ContactEventListener implements EMContactListener {

	final EaseMobManager manager;

	ContactEventListener(EaseMobManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onContactAdded(List<String> usernameList) {
		// 移除加好友时插入的记录，避免界面重复
		for (Iterator<String> iterator = usernameList.iterator(); iterator.hasNext();) {
			String member = iterator.next();
			String alias = manager.userDao.findUsername(member);
			if (!TextUtils.isEmpty(alias)) {
				iterator.remove();// 已经是好友不需要重新添加
			}
		}
		// 如果都已经是好友则不需要执行以下代码
		if (!ListUtils.isEmpty(usernameList)) {
			// 异步获取好友信息
			new Thread(new UserDetailFetcher(this, usernameList)).start();
		}
	}

	@Override
	public final void onContactDeleted(List<String> usernameList) {
		for (String userName : usernameList) {
			// 删除本地联系人
			manager.userDao.deleteUser(userName);
			// 删除通知记录
			manager.friendDao.deleteWhere("hx_username", userName);
		}
		//刷新 显示未读信息
		manager.context.sendBroadcast(new Intent("ui_updata_right_msg_action"));
		//刷新 联系人 Fragment
		manager.context.sendBroadcast(new Intent("ui_contact_list_action"));
		// The list is copied into an ArrayList because putStringArrayListExtra only accepts that
		// type.
		manager.context.sendBroadcast(new Intent("contact_deleted_action")
				.putStringArrayListExtra("usernameList", new ArrayList<String>(usernameList)));
	}

	@Override
	public final void onContactInvited(String fromUserId, String reason) {
		// 移除该用户尚未处理的旧邀请记录，避免重复提醒
		for (Invitation invitationInfo : manager.friendDao.loadAll()) {
			// Only records with no group id and the same username match, but the delete that
			// follows removes rows by username alone.
			if (invitationInfo.getGroupId() == null && invitationInfo.getUsername().equals(fromUserId)) {
				manager.friendDao.deleteWhere("hx_username", fromUserId);
			}
		}

		JSONObject json = null;
		// The reason carries the sender's details as JSON. If it does not parse, a default text is
		// recorded and no profile is stored.
		try {// reason装载的是 发起方的json对象
			 json =new JSONObject(reason);
		} catch (JSONException e) {
			Log.e("被邀请好友的监听 ","reason转json失败");
			handleFriendRequest(fromUserId,"加个好友呗!", InviteStatus.BEINVITEED);
			return;
		}
		User user = new User();
		// Missing "nick_name" or "member_logo" keys leave null nick and sign on the stored user.
		user.setNick(JsonUtils.optStringFromObject(json,"nick_name",null));
		user.setSign(JsonUtils.optStringFromObject(json,"member_logo",null));
		user.setUsername(fromUserId);
		manager.userDao.updateInAll(user);

		// The stored profile is saved before this call, so handleFriendRequest can find the user
		// and insert the record directly.
		handleFriendRequest(fromUserId, JsonUtils.optStringFromObject(json,"reason","加个好友呗!"), InviteStatus.BEINVITEED);
	}

	@Override
	public final void onContactAgreed(String currentID) {
		// Any existing record for this user, whatever its status, ends the callback: nothing is
		// recorded and no add thread starts.
		for (Invitation invitationInfo : manager.friendDao.loadAll()) {
			if (invitationInfo.getUsername().equals(currentID)) {
				return;
			}
		}
		handleFriendRequest(currentID,"同意了你的好友请求", InviteStatus.BEAGREED); // 对方同意了好友请求
		new Thread(new FriendAddRunnable(this, currentID)).start();
	}

	@Override
	public final void onContactRefused(String currentID) {
		// As with agreement, an existing record for the user means the refusal is not recorded.
		for (Invitation invitationInfo : manager.friendDao.loadAll()) {
			if (invitationInfo.getUsername().equals(currentID)) {
				return;
			}
		}
		handleFriendRequest(currentID,"拒绝了你的好友请求", InviteStatus.BEREFUSED);// 被拒绝加好友
	}

	/**
	 * If the user is stored, inserts a record stamped with the current time, broadcasts and posts
	 * an SDK notification. Otherwise a background runnable gets the same id, reason and status.
	 */
	private void handleFriendRequest(String fromUserId, String reason, InviteStatus status) {
		User user = manager.userDao.getFromAll(fromUserId);
		if (user != null) {
			Invitation invitationInfo = new Invitation();
			invitationInfo.setNick(user.getNick());
			invitationInfo.setSign(user.getSign());
			invitationInfo.setUsername(user.getUsername());
			invitationInfo.setTime(System.currentTimeMillis());// 请求时间
			invitationInfo.setReason(reason);
			invitationInfo.setStatus(status);
			manager.friendDao.insert(invitationInfo);
			manager.context.sendBroadcast(new Intent("ui_new_friends_msg_action"));
			EMNotifier.getInstance(manager.context).notifyOnNewMsg();
		} else {
			new Thread(new FriendSyncRunnable(this, fromUserId, reason, status)).start();
		}
	}
	
}
