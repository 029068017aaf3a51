/*
 * Reacts to chat SDK group events for EaseMobManager, using its friendDao and context. A join
 * application replaces any stored invitation rows for that group with one new BEAPPLYED row and
 * alerts the UI and the status bar. Group destruction or removal of the user deletes the
 * conversation, the local group and that group's invitation rows. It then broadcasts the
 * message-list and group-deleted actions. The other callbacks do nothing.
 */
package com.lanrevia.talkball.emc;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.lanrevia.talkball.bean.Invitation;
import com.lanrevia.talkball.bean.InviteStatus;

import java.util.Iterator;

final class GroupEventListener implements GroupChangeListener{
	final EaseMobManager owner;

	GroupEventListener(EaseMobManager manager){
		this.owner = manager;
	}

	@Override
	public final void onApplicationAccept(String groupId, String groupName, String accepter){	}

	@Override
	public final void onApplicationDeclined(String groupId, String groupName, String decliner, String reason){}

	@Override
	public final void onApplicationReceived(String groupId, String groupName, String applyer, String reason){
		Invitation invitation;
		// Earlier rows for this group are deleted first, so the group keeps only the latest
		// application.
		for (Invitation msg : owner.friendDao.loadAll()){
			if (groupId.equals(msg.getGroupId())) {
				owner.friendDao.deleteWhere("groupid", groupId);
			}
		}
		invitation = new Invitation();
		invitation.setUsername(applyer);
		invitation.setTime(System.currentTimeMillis());
		invitation.setGroupId(groupId);
		invitation.setGroupName(groupName);
		invitation.setReason(reason);
		// 设置未申请加群状态，以便后面同意或者拒绝
		invitation.setStatus(InviteStatus.BEAPPLYED);
		// 保存msg到db
		owner.friendDao.insert(invitation);
		// 提醒新消息
		this.owner.context.sendBroadcast(new Intent("ui_new_friends_msg_action"));
		// 设置通知栏提示
		EMNotifier.getInstance(owner.context).notifyOnNewMsg();
	}

	@Override
	public final void onGroupDestroy(String groupId, String groupName){
		EMChatManager.getInstance().deleteConversation(groupId, true);
		EMGroupManager.getInstance().deleteLocalGroup(groupId);
		Iterator iterator = this.owner.friendDao.loadAll().iterator();
		while (iterator.hasNext()){
			Invitation msg = (Invitation)iterator.next();
			if (groupId.equals(msg.getGroupId())){
				this.owner.friendDao.deleteWhere("groupid", groupId);
			}
		}
		// The message list is refreshed first; then listeners get the deleted group's id in the
		// groupId extra.
		this.owner.context.sendBroadcast(new Intent("ui_message_list_action"));
		// 通知群已被删除
		this.owner.context.sendBroadcast(new Intent("action_group_deleted").putExtra("groupId", groupId));
	}

	@Override
	public final void onInvitationAccpted(String groupId, String inviter, String reason){}

	@Override
	public final void onInvitationDeclined(String groupId, String invitee, String reason){}

	@Override
	public final void onInvitationReceived(String groupId, String groupName, String inviter, String reason){}

	@Override
	public final void onUserRemoved(String groupId, String groupName){
		// Removal from a group is handled exactly like the group being destroyed.
		onGroupDestroy(groupId, groupName);
	}
}
