/*
 * Reacts to broadcasts for an open ChatRoomActivity, branching on the intent action. Schedule
 * updates refresh the match header and support bar and reload the group. Host messages go to the
 * activity's shared message handler. A group deletion closes the room only if the ids match.
 * Room-created and floating-state actions update the mic button, room-closed calls
 * QavUtils.createRoomFormQavsdk with the admin flag, and an @-mention fills the chat input.
 */
package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.avsdk.QavUtils;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.emc.chat.ChatMessages;
import com.lanrevia.talkball.utils.StringUtils;
import com.lanrevia.talkball.utils.ToastUtils;

/**
 * 消息广播接收者
 */
final class ChatRoomReceiver extends BroadcastReceiver {
    final ChatRoomActivity activity;

    ChatRoomReceiver(ChatRoomActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        if ("action_updata_scheduleentity".equals(action)) {
            // All of this needs messageAdapter, so an update that arrives before the adapter
            // exists is dropped.
            if (null != activity.messageAdapter) {
                activity.messageAdapter.bindMatch(activity.scheduleEntity);
                // Support counts are kept as strings, and parseIntSafe turns them into the two bar
                // values.
                activity.messageAdapter.setProgress(
                        StringUtils.parseIntSafe(activity.scheduleEntity.getHostSupport()),
                        StringUtils.parseIntSafe(activity.scheduleEntity.getGuestSupport()));
                new GroupLoadTask(activity).execute(activity.chatRoom.getGroupId());
            }
        }else if ("action_updata_host_message".equals(action)) {
            ChatRoomActivity.handleMessageIntent(activity, intent, activity.chatRoom);
        } else if ("action_group_deleted".equals(action)){
            // Only a deletion of this room's own group shows the toast and finishes; broadcasts
            // for other groups fall through.
            if (activity.chatRoom.getGroupId().equals(intent.getStringExtra("groupId"))) {
                ToastUtils.showToast(activity.context, activity.getString(R.string.group_exited), Toast.LENGTH_SHORT);
                activity.finish();
            }
        } else if ("action_room_create_complete".equals(action)) {
            // The menu refresh and avatar update run only once emcListener has been set.
            if(null != activity.emcListener) {
                activity.emcListener.refreshMenu();
                // The create-room icon gets the avatar keyed by the room id.
                activity.chatHelper.setAvatar((ImageView) activity.findViewById(R.id.iv_im_create_room), activity.chatRoom.getRoomId());//头像
            }
        } else if ("action_updata_floating_state".equals(action)) {
            ImageView micImage = (ImageView) activity.findViewById(R.id.iv_im_create_room);
            // A missing "isOpenMic" extra defaults to false, which shows the mic as not selected.
            micImage.setSelected(intent.getBooleanExtra("isOpenMic", false));
        } else if ("action_room_close_complete".equals(action)) {
            // The admin flag comes from ChatMessages for this room at the moment the broadcast
            // arrives.
            if (null != activity.chatRoom){
                QavUtils. createRoomFormQavsdk(ChatMessages.getInstance().isCurrentUserGroupAdmin(activity.chatRoom), activity.chatRoom);
            }
        } else if (action.equals("ACTION_MESSAGE_AT")) {
            String at_user_nick = intent.getStringExtra("SENDER_NIKE");
            EditText et = (EditText)activity.chatHelper.getRootView().findViewById(R.id.chat_input);
            // The input's whole text is replaced, not appended to; a missing SENDER_NIKE extra
            // gives "@null" by string concatenation.
            et.setText("@"+at_user_nick);
        }
    }
}
