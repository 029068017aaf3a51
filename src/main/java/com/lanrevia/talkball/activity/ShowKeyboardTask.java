/*
 * Timer task that asks the input method to show the soft keyboard for the signature field. A
 * TimerTask runs on the Timer's own thread, so the request is posted to the activity's UI thread.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 界面显示后弹出软键盘, 用于输入签名
 */
final class ShowKeyboardTask extends TimerTask {
	final MySignitureActivity activity;

	ShowKeyboardTask(MySignitureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(activity.signatureInput, 0);
			}
		});
	}
}
