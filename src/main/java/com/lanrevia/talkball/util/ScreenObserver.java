/*
 * Reports screen on, screen off and unlock to one listener by means of a broadcast receiver.
 * requestScreenStateUpdate registers the receiver and reports the current state at once;
 * stopScreenStateUpdate unregisters it.
 */
package com.lanrevia.talkball.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 监听屏幕的亮、灭和解锁
 */
public final class ScreenObserver {

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}

	private final Context context;
	private ScreenStateListener listener;
	private boolean registered;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				// Uses whatever listener was set last, since the receiver reads the field on each
				// broadcast.
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				listener.onUserPresent();
			}
		}
	};

	public ScreenObserver(Context context) {
		this.context = context;
	}

	/**
	 * 开始监听, 并先报告当前的屏幕状态
	 */
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// The flag stops a second registration; a repeated call only swaps the listener and
		// reports the state again.
		if (!registered) {
			context.registerReceiver(receiver, filter);
			registered = true;
		}

		PowerManager manager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// A missing PowerManager is treated as screen on.
		if (manager == null || manager.isInteractive()) {
			listener.onScreenOn();
		} else {
			listener.onScreenOff();
		}
	}

	/**
	 * 停止监听屏幕状态
	 */
	public void stopScreenStateUpdate() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException, so the
		// flag guards the call.
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}
}
