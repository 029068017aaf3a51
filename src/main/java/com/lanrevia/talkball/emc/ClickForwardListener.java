/*
 * Forwards a click on one view to a target view by calling performClick on it, and does nothing
 * when the target is null.
 */
package com.lanrevia.talkball.emc;

import android.view.View;

final class ClickForwardListener implements View.OnClickListener {
	final ChatManager owner;

	private final View target;

	ClickForwardListener(ChatManager owner, View target) {
		this.owner = owner;

		this.target = target;
	}

	@Override
	public void onClick(View v) {
		if (target != null) {
			target.performClick();
		}
	}
}
