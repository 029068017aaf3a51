/*
 * Shows the about screen, filling the version label with the localized version prefix, a space and
 * the application's version name, and setting up a title bar whose back icon is handled by a
 * BackClickListener bound to this activity.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.SwipeBackActivity;
import com.lanrevia.talkball.utils.AppUtils;
import com.lanrevia.talkball.util.bind.BindView;

@PageAnalytics(label = "关于")
public class AboutUsActivity extends SwipeBackActivity {
	@BindView(id = R.id.version_number)
	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		versionText.setText(getResources().getString(R.string.version_number)
				+ " " + AppUtils.getVersionName(getApplication()));

		// setContentView must already have run, or these lookups find no views.
		TextView left_title = (TextView) this.findViewById(R.id.left_title);
		ImageView left_back = (ImageView) this.findViewById(R.id.left_back);
		left_title.setText(getResources().getString(R.string.about_us));
		left_back.setImageResource(R.drawable.back_btn);
		left_back.setOnClickListener(new BackClickListener(this));
	}
}
