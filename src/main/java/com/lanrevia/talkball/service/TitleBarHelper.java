package com.lanrevia.talkball.service;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;

public final class TitleBarHelper {
	private Activity activity;

	public TitleBarHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 设置右顶部按钮
	 *
	 * @param imageResId
	 *            图片资源id，< 0表示不显示按钮
	 */
	private void setRightIcon(int id, View.OnClickListener listener, int imageResId) {
		ImageView buttonRight = (ImageView) activity.findViewById(id);
		if (buttonRight != null) {
			if (imageResId > 0) {
				buttonRight.setImageResource(imageResId);
				buttonRight.setOnClickListener(listener);
			} else if (imageResId < 0)
				buttonRight.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置右上角并带有图片按钮
	 */
	public void setRightButton(View.OnClickListener listener, int textResId, int btnRightResId,
			int btnRightUsersResId) {
		TextView textView = (TextView) activity.findViewById(R.id.cTitleText);
		if (textResId != 0 && textView != null) {
			textView.setText(textResId);
		}
		setRightIcon(R.id.cTitleRightButton, listener, btnRightResId);
		setRightIcon(R.id.cTitleRightButton2, listener, -1);
	}

	/**
	 * 设置标题
	 */
	public void setTitle(CharSequence text) {
		TextView textView = (TextView) activity.findViewById(R.id.cTitleText);
		if (!TextUtils.isEmpty(text) && textView != null)
			textView.setText(text);
	}

	public void setTextButton(String string, View.OnClickListener listener) {
		TextView tv_register = (TextView) activity.findViewById(R.id.rightbt_text);
		if (tv_register != null) {
			tv_register.setText(string);
			tv_register.setVisibility(View.VISIBLE);
			tv_register.setOnClickListener(listener);
		}
	}
}
