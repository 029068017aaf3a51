/*
 * Drives a repeating schedule refresh. On start it rebuilds the fragment's shared matchMap from
 * the adapter's items, and on every tick it requests fresh match results. It never asks to stop.
 */
package com.lanrevia.talkball.fragment;

import java.util.HashMap;

import com.lanrevia.talkball.service.TickCallback;

final class ScheduleRefreshCallback implements TickCallback {
	final ScheduleFragment fragment;

	ScheduleRefreshCallback(ScheduleFragment scheduleFragment) {
		this.fragment = scheduleFragment;
	}

	@Override
	public final void onStart() {
		// The map is created if absent and emptied if filled, so collectItems starts from an empty
		// map each time.
		if (fragment.matchMap == null) {
			fragment.matchMap = new HashMap<>();
		}
		if (fragment.matchMap.size() > 0) {
			fragment.matchMap.clear();
		}
		if (fragment.scheduleAdapter != null)
			fragment.scheduleAdapter.collectItems(fragment.matchMap);
	}

	@Override
	public final boolean shouldTick() {
		return true;
	}

	@Override
	public final void onTick() {
		ScheduleFragment.requestMatchResults(fragment);
	}

	@Override
	public final boolean shouldStop() {
		return false;
	}
}
