/*
 * Drives a banner's automatic page turning as a tick callback. It ticks only while the shared
 * handler is marked visible, never asks to stop, and does nothing on start.
 */
package com.lanrevia.talkball.service;

final class SlideAutoPlayer implements TickCallback {

	final SlideViewHandler handler;

	SlideAutoPlayer(SlideViewHandler handle) {
		this.handler = handle;
	}

	@Override
	public final boolean shouldTick() {
		return handler.visible;
	}

	@Override
	public final boolean shouldStop() {
		return false;
	}

	@Override
	public final void onStart() {
	}

	/**
	 * Each tick moves one page forward and wraps from the last dot back to 0. With three dots and
	 * currentPage 2, the pager goes to page 0. With null dots it always moves to currentPage + 1.
	 */
	@Override
	public final void onTick() {
		// Wrap around to the first page after the last one
		if (handler.dots != null && handler.currentPage == handler.dots.length - 1) {
			handler.viewPager.setCurrentItem(0);
		} else {
			handler.viewPager.setCurrentItem(handler.currentPage + 1);
		}
	}

}
