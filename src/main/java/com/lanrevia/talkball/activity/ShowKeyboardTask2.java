/*
 * Timer task that shows the soft keyboard for the group-rename dialog's text field. Because it
 * fires on the Timer thread, the request is handed to the activity's UI thread.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

/**
 * 对话框显示后弹出软键盘, 用于修改群名
 */
final class ShowKeyboardTask2 extends TimerTask {
	final ChatDetailActivity activity;
	/**
	 * The dialog's text field that the keyboard request targets, given by the caller.
	 */
	private final EditText input;

	ShowKeyboardTask2(ChatDetailActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void run() {
		// Input method calls work on views, so they run through runOnUiThread and not on the
		// Timer's thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(input, 0);
			}
		});
	}
}
