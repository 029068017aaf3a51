/*
 * Shows a single full-screen TextView. When the activity has a launch intent, the view shows the
 * push notification's title and alert text, read from the intent extras with the JPush extra keys.
 */
package com.lanrevia.talkball.service;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

public class JPushActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView textView = new TextView(this);
		textView.setText("用户自定义打开的Activity");

		if (null != getIntent()) {
			Bundle bundle = getIntent().getExtras();
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			textView.setText("Title : " + title + "  Content : " + content);
		}

		addContentView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
	}

}
