package com.lanrevia.talkball.activity;

import android.view.View;
import android.widget.Filter;

/**
 * Runs once the contact adapter finishes filtering, and shows the activity's empty view only when
 * the filter matched nothing.
 */
final class ContactFilterListener implements Filter.FilterListener {

	final ContactSearchWatcher watcher;
	
	ContactFilterListener(ContactSearchWatcher watcher) {
		this.watcher = watcher;
	}
	
	@Override
	public final void onFilterComplete(int count) {
		// INVISIBLE is used rather than GONE, so the hidden empty view still keeps its layout
		// space.
		if( count == 0 ) {
			watcher.activity.emptyView.setVisibility(View.VISIBLE);
		} else {
			watcher.activity.emptyView.setVisibility(View.INVISIBLE);
		}
	}
}
