/*
 * Popup menu that shows a given view at full width and takes focus.
 */
package com.lanrevia.talkball.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出菜单: 以给定的视图为内容, 宽度占满, 点外面时关闭
 */
public class ActionMenuPopupWindow extends PopupWindow {

	public ActionMenuPopupWindow(View contentView) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// With a non-null background the popup can receive outside touches, so a tap outside
		// dismisses it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}
}
