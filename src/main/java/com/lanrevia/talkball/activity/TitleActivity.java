/*
 * Base activity for screens with a title bar. onCreate calls initTitleBar, which subclasses
 * override to set their layout before calling up. Clicks on the back button go to onBackClick, and
 * clicks on either right button go to onRightClick. Helper methods fill the title text, image
 * buttons and text buttons, and only when the view exists.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.SwipeBackActivity;

public class TitleActivity extends SwipeBackActivity implements
		View.OnClickListener {

	protected void setupBackButton() {
		setImageButton(R.id.title_bar_back, R.drawable.ic_back_off);
	}

	/**
	 * 左边按钮点击的事件
	 */
	protected void onBackClick(View view) {
		finish();
	}

	/**
	 * 右边按钮点击的事件
	 */
	protected void onRightClick(View view) {

	}

	/**
	 * 初始化导航条
	 */
	protected void initTitleBar() {
		setupBackButton();
	}

	/**
	 * A resId above 0 shows the image and makes this activity its click listener. A resId below 0
	 * hides the view, and exactly 0 leaves it unchanged.
	 */
	protected void setImageButton(int viewId, int resId) {
		View view = findViewById(viewId);
		if (view != null) {
			ImageView imageView = (ImageView) view;
			if (resId > 0) {
				imageView.setImageResource(resId);
				imageView.setVisibility(View.VISIBLE);
				imageView.setOnClickListener(this);
			} else if (resId < 0) {
				imageView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Null or empty text leaves the current title unchanged.
	 */
	protected void setTitleText(int viewId, CharSequence text) {
		TextView textView = (TextView) findViewById(viewId);
		if (!TextUtils.isEmpty(text) && textView != null) {
			textView.setText(text);
		}
	}

	/**
	 * Null or empty text hides the button instead of setting it.
	 */
	public void setTextButton(int viewId, String text) {
		TextView view = (TextView) findViewById(viewId);
		if (view != null) {
			if (!TextUtils.isEmpty(text)) {
				view.setText(text);
				view.setVisibility(View.VISIBLE);
				view.setOnClickListener(this);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
	}

	@Override
	public void onClick(View v) {
		// Back goes to onBackClick, which finishes by default. The right image and the right text
		// share onRightClick, which does nothing here.
		switch (v.getId()) {
		case R.id.title_bar_back:
			onBackClick(v);
			break;
		case R.id.title_bar_right_image:
		case R.id.right_text:
			onRightClick(v);
			break;
		}
	}

}
