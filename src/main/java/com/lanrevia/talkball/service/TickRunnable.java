/*
 * One scheduled step of DelayedTask. When shouldTick is true it checks shouldStop, setting delay
 * to -1 so nothing is reposted, then calls onTick. It reposts itself while delay stays positive.
 */
package com.lanrevia.talkball.service;

final class TickRunnable implements Runnable {
	final DelayedTask owner;

	TickRunnable(DelayedTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.callback != null && owner.callback.shouldTick()) {
			if (owner.callback.shouldStop()) // the delayedTask should stop before calling the callback
				owner.delay = -1;
			owner.callback.onTick();
		}
		if (owner.delay > 0)
			owner.handler.postDelayed(this, owner.delay);
	}
}
