/*
 * Saves the switch's state under the chat's user name in the shield preferences. Turning it on
 * also unchecks the placed-top switch, so the two are never left on together.
 */
package com.lanrevia.talkball.activity;

import android.widget.CompoundButton;

final class MutualExclusiveCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ChatSettingActivity activity;
	
	MutualExclusiveCheckListener(ChatSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
		activity.shieldPrefs.edit().putBoolean(activity.userName, checked).commit();
		if (checked) {
			activity.placedTopSwitch.setChecked(false);
		}
	}
}
