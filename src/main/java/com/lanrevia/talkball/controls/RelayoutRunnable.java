/*
 * Runnable that requests a new layout pass on the given HorizontalListView when it runs.
 */
package com.lanrevia.talkball.controls;

final class RelayoutRunnable implements Runnable {
	final HorizontalListView listView;
	
	RelayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
