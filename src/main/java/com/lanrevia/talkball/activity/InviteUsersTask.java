/*
 * A background job that invites the given contacts into the chat room's group through the EaseMob
 * group manager. It reports back on the UI thread either way: InviteSuccessTask after the invite
 * call, or ErrorToastRunnable when anything throws.
 */
package com.lanrevia.talkball.activity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lanrevia.talkball.R;

// 邀请好友线程
final class InviteUsersTask implements Runnable {
    final ChatRoomActivity activity;
    private final String[] contactIds;

    InviteUsersTask(ChatRoomActivity activity,
                    String[] contactIds) {
        this.activity = activity;
        this.contactIds = contactIds;
    }

    @Override
    public final void run() {
        try {
            // A group missing from the local cache is first fetched from the server and stored
            // locally, and only then is the invite sent.
            if (null == EMGroupManager.getInstance().getGroup(activity.chatRoom.getGroupId())) {
                EMGroup group = EMGroupManager.getInstance().getGroupFromServer(activity.chatRoom.getGroupId());
                // 缓存本地
                EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
            }
            // contactIds are passed as given, with the invite_join_chat_room string as the invite
            // message.
            EMGroupManager.getInstance().inviteUser(activity.chatRoom.getGroupId(), contactIds, activity.getString(R.string.invite_join_chat_room));
            activity.runOnUiThread(new InviteSuccessTask(this));
        } catch (final Exception e) {
            activity.runOnUiThread(new ErrorToastRunnable(this, e));
        }
    }
}
