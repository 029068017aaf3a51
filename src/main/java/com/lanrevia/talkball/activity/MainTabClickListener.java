/*
 * Maps a clicked tab button to a tab index and asks the main activity to switch to that tab.
 */
package com.lanrevia.talkball.activity;

import android.view.View;

import com.lanrevia.talkball.R;

final class MainTabClickListener implements View.OnClickListener {

	final MainFragmentActivity activity;
	
	MainTabClickListener(MainFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// The lives button gives 1 and the scores button gives 2. Any other view keeps the default
		// of 0.
		int index = 0;
    	switch( view.getId() )
    	{
		case R.id.button_lives:
			index = 1;
			break;
		case R.id.button_scores:
			index = 2;
			break;
		}
    	activity.switchTab(index);
	}
}
