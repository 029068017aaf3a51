/*
 * Saves a switch's checked state into the placed-top preferences, keyed by the chat's user name.
 * commit writes it before returning.
 */
package com.lanrevia.talkball.activity;

import android.widget.CompoundButton;

final class PreferenceCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ChatSettingActivity activity;
	
	PreferenceCheckListener(ChatSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		activity.placedTopPrefs.edit().putBoolean(activity.userName, checked).commit();
	}
}
