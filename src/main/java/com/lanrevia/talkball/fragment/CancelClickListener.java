/*
 * Closes the score picker dialog without submitting; scores already stored on the fragment are
 * left as they are.
 */
package com.lanrevia.talkball.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭比分选择器, 不作答
 */
final class CancelClickListener implements View.OnClickListener {
	final QuizsFragment fragment;
	private final Dialog dialog;

	CancelClickListener(QuizsFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
