/*
 * Closes a one-to-one ChatActivity when a "contact_deleted_action" broadcast lists the user the
 * chat is with, after a short toast. Any other action, and an empty or missing list, leave the
 * chat open.
 */
package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ListUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.ArrayList;

final class ContactDeletedReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    ContactDeletedReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // The list is read before the action is checked, so it may come from a broadcast that is
        // then ignored.
        ArrayList<String> usernameList = intent.getStringArrayListExtra("usernameList");

        if("contact_deleted_action".equals(action)) {
            if(!ListUtils.isEmpty(usernameList)) {
                // 如果删除的好友是当前用户
                if(usernameList.contains(activity.chatHelper.getUsername())) {
                    ToastUtils.showToast(activity,activity.getString(R.string.delete_contact), Toast.LENGTH_SHORT);
                    activity.finish();
                }
            }
        }
    }
}
