/*
 * Repeats a TickCallback on the thread whose Looper the Handler binds to at construction. start
 * calls onStart and posts TickRunnable after the given first delay. The runnable then reposts
 * every delay milliseconds until delay is zero or less, and cancel drops any pending run.
 */
package com.lanrevia.talkball.service;

import android.os.Handler;

public final class DelayedTask {
	Handler handler;
	private TickRunnable runnable;
	long delay;
	TickCallback callback;

	public DelayedTask(TickCallback callback, long delayTime) {
		delay = delayTime;
		this.callback = callback;
		handler = new Handler();
		runnable = new TickRunnable(this);
	}

	public final DelayedTask start(long delayTime) {
		if (callback != null)
			callback.onStart();
		if (handler != null && runnable != null)
			handler.postDelayed(runnable, delayTime);
		return this;
	}

	public final void cancel() {
		if (handler != null && runnable != null)
			handler.removeCallbacks(runnable);
	}
}
