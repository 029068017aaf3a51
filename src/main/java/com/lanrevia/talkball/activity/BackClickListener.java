package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.view.View;

/**
 * 点击返回按钮关闭界面
 */
final class BackClickListener implements View.OnClickListener {
	final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
