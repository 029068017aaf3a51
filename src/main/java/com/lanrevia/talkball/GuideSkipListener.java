/*
 * Handles the guide's skip button. It stores false under GUIDE_BOOLEAN_NAME so later launches skip
 * the guide, opens the main screen without animation and finishes the guide.
 */
package com.lanrevia.talkball;

import android.content.Intent;
import android.view.View;

import com.lanrevia.talkball.activity.MainFragmentActivity;
import com.lanrevia.talkball.utils.PreferenceUtils;

final class GuideSkipListener implements View.OnClickListener {

	final GuideActivity activity;

	GuideSkipListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		PreferenceUtils.putBoolean(activity.getApplication(), GuideActivity.GUIDE_BOOLEAN_NAME, false);
		activity.startActivity(new Intent(activity, MainFragmentActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		activity.finish();
	}
}
