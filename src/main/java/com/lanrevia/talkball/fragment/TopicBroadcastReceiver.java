/*
 * Reacts to chat room broadcasts for TopicFragment. When room creation completes, it shows the
 * header and hands the intent to TopicFragment.doRoomCreated. When the AV chat room is cancelled,
 * it hides the header.
 */
package com.lanrevia.talkball.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class TopicBroadcastReceiver extends BroadcastReceiver {
	final TopicFragment fragment;

	TopicBroadcastReceiver(TopicFragment topicFragment) {
		this.fragment = topicFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The action is dereferenced directly, so each delivered intent must carry one.
		final String action = intent.getAction();
		// Other actions are ignored. The header becomes visible before doRoomCreated runs.
		if (action.equals("action_room_create_complete")) {
			fragment.headerView.setVisibility(View.VISIBLE);
			TopicFragment.doRoomCreated(fragment, intent);
		} else if (action.equals("cancel_av_chatroom")) {
			fragment.headerView.setVisibility(View.GONE);
		}
	}
}
