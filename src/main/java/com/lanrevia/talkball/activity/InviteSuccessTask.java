/*
 * A Runnable posted to the UI thread once InviteUsersTask's invite call returns. It shows a short
 * toast with the chat_room_create_error string, using the chat helper's context.
 */
package com.lanrevia.talkball.activity;

import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ToastUtils;

final class InviteSuccessTask implements Runnable {
    final InviteUsersTask task;
    InviteSuccessTask(InviteUsersTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(task.activity.chatHelper.context, task.activity.getString(R.string.chat_room_create_error),Toast.LENGTH_SHORT);
    }
}
