/*
 * Handles message 4097 by calling SquadFragment.showLineups. SquadPreDrawListener sends this
 * message once the field size is known. Other messages go to the default Handler.
 */
package com.lanrevia.talkball.fragment;

import android.os.Handler;
import android.os.Message;

final class SquadHandler extends Handler {
	final SquadFragment fragment;

	SquadHandler(SquadFragment squadFragment) {
		this.fragment = squadFragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 4097)
			SquadFragment.showLineups(fragment);
		else
			super.handleMessage(msg);
	}
}
