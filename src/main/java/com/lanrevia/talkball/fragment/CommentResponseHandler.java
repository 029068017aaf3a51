/*
 * Stops SquareFragment's playback once the playing row has scrolled off screen, checked each time
 * the list recycles a row.
 */
package com.lanrevia.talkball.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 广场列表回收一行时, 正在播放的那行已滑出屏幕就停止播放
 */
final class CommentResponseHandler implements AbsListView.RecyclerListener {
	final SquareFragment fragment;

	CommentResponseHandler(SquareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		ListView list = ((RefreshListFragment) fragment).listView.getRefreshableView();
		int playing = fragment.adapter.getPlayPosition();
		// A negative play position means nothing is playing; e.g. with rows 3 to 8 visible, a
		// playing row 2 is reset.
		if (playing >= 0 && (playing < list.getFirstVisiblePosition() || playing > list.getLastVisiblePosition())) {
			fragment.resetPlayback();
		}
	}
}
