/*
 * A modal prompt with one message and two buttons, whose clicks go to a single listener that can
 * be set after construction.
 */
package com.lanrevia.talkball.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanrevia.talkball.R;

/**
 * 确认框: 一句提示和确定(R.id.btn_dialog_ok)、取消(R.id.btn_dialog_cancel)两个按钮.
 * 两个按钮都交给 setOnButtonClickListener 登记的监听, 取消还会关闭对话框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private View.OnClickListener listener;

	/**
	 * Both buttons are wired in the constructor, so a listener registered later still gets every
	 * click through onClick.
	 */
	public ConfirmDialog(Context context, String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
		((TextView) findViewById(R.id.dialog_message)).setText(message);
		findViewById(R.id.btn_dialog_ok).setOnClickListener(this);
		findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
	}

	public void setOnButtonClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Cancel dismisses before the listener runs; OK does not dismiss, so the listener must close
	 * the dialog itself. With no listener, OK does nothing.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_dialog_cancel) {
			dismiss();
		}
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
