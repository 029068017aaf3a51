/*
 * A checkable settings switch whose two constructors pass straight through to CheckBox, so
 * toggling and listener calls come from CheckBox itself.
 */
package com.lanrevia.talkball.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 设置页的开关：一个可勾选的按钮，点击切换开/关并通知 OnCheckedChangeListener。
 */
public class SwitchButton extends CheckBox {

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
