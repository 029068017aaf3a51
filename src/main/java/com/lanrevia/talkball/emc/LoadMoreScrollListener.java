/*
 * Loads older messages when the chat list comes to rest with its first row visible.
 */
package com.lanrevia.talkball.emc;

import android.widget.AbsListView;

import com.easemob.chat.EMMessage;

import java.util.List;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final ChatManager owner;

	LoadMoreScrollListener(ChatManager owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Loading runs only while owner.voiceActive is false and owner.sendEnabled is true.
			if (view.getFirstVisiblePosition() == 0 && !owner.voiceActive && owner.sendEnabled) {
				List<EMMessage> messages;
				try {
					// 1 为单聊
					if (owner.chatType == 1) {
						// The id of adapter row 0, the oldest message shown, anchors a database
						// query for up to 20 older messages. chatType 1 uses the single-chat
						// loader and any other value uses the group loader. Any exception drops
						// this scroll event.
						messages = owner.conversation.loadMoreMsgFromDB(owner.adapter.getMessage(0).getMsgId(),
								20);
					} else {
						messages = owner.conversation.loadMoreGroupMsgFromDB(owner.adapter.getMessage(0).getMsgId(),
								20);
					}
				} catch (Exception e1) {
					break;
				}
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}

				// A page shorter than 20 or an empty page marks history as finished through
				// setHistoryReady(false). Example: with 7 rows returned, the selection moves to
				// index 6, the newest of the loaded rows.
				if (messages.size() != 0) {
					owner.adapter.notifyDataSetChanged();
					owner.listView.setSelection(messages.size() - 1);
					if (messages.size() != 20) {
						owner.setHistoryReady(false);
					}
				} else {
					owner.setHistoryReady(false);
				}
				owner.setLoadingMore(false);

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
