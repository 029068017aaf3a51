/*
 * Runs BindUtil.bind right after each setContentView overload, so annotated fields are filled as
 * soon as a layout is set.
 */
package com.lanrevia.talkball.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lanrevia.talkball.util.bind.BindUtil;

/**
 * 设置布局后按@BindView等注解绑定控件, 与BindingFragment相对
 */
public abstract class BindingActivity extends FragmentActivity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		bind();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		bind();
	}

	/**
	 * Runs on every setContentView call, so setting a new layout binds again against the new
	 * views.
	 */
	private void bind() {
		BindUtil.bind(this, this, this);
	}
}
