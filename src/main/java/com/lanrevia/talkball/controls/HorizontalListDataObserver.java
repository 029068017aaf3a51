/*
 * Passes adapter notifications to HorizontalListView. A change sets isDataChanged under the list's
 * lock for the next layout, while an invalidation resets the list first. Both cases then redraw
 * and request a layout.
 */
package com.lanrevia.talkball.controls;

import android.database.DataSetObserver;

final class HorizontalListDataObserver extends DataSetObserver {
	final HorizontalListView listView;
	
	HorizontalListDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		synchronized (listView) {
			listView.isDataChanged = true;
		}

		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}

}
