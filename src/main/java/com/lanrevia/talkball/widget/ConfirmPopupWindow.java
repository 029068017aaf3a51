/*
 * Confirmation popup shown when leaving signature editing, with save, discard and cancel buttons
 * that act on the MySignitureActivity it was created with. The window's alpha is restored when the
 * popup closes.
 */
package com.lanrevia.talkball.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.MySignitureActivity;

/**
 * 退出编辑签名时的确认框: 保存、不保存或取消
 */
public final class ConfirmPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
	private final MySignitureActivity activity;

	public ConfirmPopupWindow(MySignitureActivity activity) {
		super(View.inflate(activity, R.layout.popup_confirm, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		getContentView().findViewById(R.id.confirm_save).setOnClickListener(this);
		getContentView().findViewById(R.id.confirm_discard).setOnClickListener(this);
		getContentView().findViewById(R.id.confirm_cancel).setOnClickListener(this);
		// Any way of closing, whether a button, a tap outside or back, ends in onDismiss.
		setOnDismissListener(this);
	}

	/**
	 * 弹出时让界面变暗
	 */
	public void setBackgroundAlpha(Activity activity, float alpha) {
		// Changes the alpha of the whole activity window; 1 is fully opaque.
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = alpha;
		activity.getWindow().setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		// Dismissing first restores the window alpha before save or finish runs; cancel only
		// dismisses.
		dismiss();
		switch (v.getId()) {
		case R.id.confirm_save:
			activity.saveSignature();
			break;
		case R.id.confirm_discard:
			activity.finish();
			break;
		}
	}

	@Override
	public void onDismiss() {
		setBackgroundAlpha(activity, 1f);
	}
}
