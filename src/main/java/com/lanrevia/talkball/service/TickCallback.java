/*
 * Hooks DelayedTask calls: onStart on each start; each tick, shouldTick gates shouldStop and
 * onTick.
 */
package com.lanrevia.talkball.service;

public interface TickCallback {
	void onStart();

	boolean shouldTick();

	boolean shouldStop();

	void onTick();
}
