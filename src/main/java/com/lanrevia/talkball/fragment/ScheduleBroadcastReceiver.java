/*
 * Shows or hides the schedule fragment's chat room panel in response to two broadcast actions. A
 * completed room creation shows the panel and fills it from the intent; a cancelled room hides it.
 */
package com.lanrevia.talkball.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScheduleBroadcastReceiver extends BroadcastReceiver {
    final ScheduleFragment fragment;

    ScheduleBroadcastReceiver(ScheduleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action leaves the panel unchanged.
        if (action.equals("action_room_create_complete")) {
            // The panel is made visible before showChatRoomPanel fills it.
            fragment.chatRoomPanel.setVisibility(View.VISIBLE);
            ScheduleFragment.showChatRoomPanel(fragment, intent);
        } else if (action.equals("cancel_av_chatroom")) {
            fragment.chatRoomPanel.setVisibility(View.GONE);
        }
    }
}
