/*
 * Maps a click on a chat-room tab to a fragment index and hands it to ChatRoomActivity.switchTab.
 * If the activity has no fragments yet, it only logs the problem.
 */
package com.lanrevia.talkball.activity;

import android.util.Log;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ArrayUtils;

final class ChatTabClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;

    ChatTabClickListener(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // This guard keeps switchTab from being asked for a tab before any fragments exist.
        if (ArrayUtils.isEmpty(activity.fragments)) {
            Log.e("ChatRoomActivity", "mFragments为空 ！");
            return;
        }
        // Any view id other than the two other tabs selects tab 0.
        int index = 0;
        // tab_analysis maps to index 1 and tab_stats to index 2.
        switch (v.getId()) {
            case R.id.tab_analysis:
                index = 1;
                break;
            case R.id.tab_stats:
                index = 2;
                break;
        }
        ChatRoomActivity.switchTab(activity, index);
    }
}
