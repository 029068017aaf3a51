/*
 * On any touch of the panel, it hides the keyboard, the expression view, its container and the
 * more-actions layout. It shows the voice toggle and hides the keyboard toggle.
 */
package com.lanrevia.talkball.emc;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class PanelTouchListener implements View.OnTouchListener {
	final ChatManager owner;
	
	PanelTouchListener(ChatManager owner) {
		this.owner = owner;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		owner.hideKeyboard();
		owner.expressionView.setVisibility(View.GONE);
		owner.voiceToggle.setVisibility(View.VISIBLE);
		owner.keyboardToggle.setVisibility(View.INVISIBLE);
		owner.expressionContainer.setVisibility(View.GONE);
		owner.moreLayout.setVisibility(View.GONE);
		// Returning false leaves the touch unconsumed, so the touched view still gets the event.
		return false;
	}
}
