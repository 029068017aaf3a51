/*
 * Runs the SMS verify button through a 60-step lockout using state held in its CountdownHelper.
 * onStart disables and restyles the button. Each tick shows the remaining count and decrements it,
 * and at zero the button is re-enabled and restyled.
 */
package com.lanrevia.talkball.service;

import com.lanrevia.talkball.R;

final class CountdownButtonCallback implements TickCallback {
	
	final CountdownHelper owner;
	
	CountdownButtonCallback(CountdownHelper countdown){
		this.owner = countdown;
	}

	@Override
	public final void onStart() {
		owner.count = 60;
		owner.button.setEnabled(false);
		owner.button.setTextColor(owner.resources.getColor(R.color.white_cc));
		owner.button.setBackgroundResource(R.drawable.btn_countdown);
	}

	@Override
	public final boolean shouldTick() {
		// Once onTick has taken count from 0 to -1, this returns false.
		return owner.count >= 0;
	}

	@Override
	public final boolean shouldStop() {
		return false;
	}

	@Override
	public final void onTick() {
		if(owner.count == 0){
			owner.button.setEnabled(true);
			owner.button.setText(R.string.get_verify_btn);
			owner.button.setTextColor(owner.resources.getColor(R.color.orange_ff8812));
			owner.button.setBackgroundResource(R.drawable.btn_login);
		}else{
			owner.button.setText("请稍后(" + String.valueOf(owner.count) + ")");
		}
		owner.count--;
	}

}
