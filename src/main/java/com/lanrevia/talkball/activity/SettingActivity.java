/*
 * Settings screen with a push switch, the version name, about and feedback links, and the image
 * cache size. The size is found by collecting the files in Universal Image Loader's disk cache
 * directory through FileCollectFilter and adding up their lengths. Clearing the cache deletes
 * those files, then measures again and shows a toast only when the new total is zero.
 */
package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.controls.SwitchButton;
import com.lanrevia.talkball.utils.AppUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SettingActivity extends BaseActivity implements OnClickListener {

	private SwitchButton pushSwitch;

	private TextView versionText;

	private TextView cacheSizeText;

	/**
	 * Clears any list it is given, so earlier entries are not counted twice. The size is shown in
	 * MB, truncated to one decimal: 1,600,000 bytes is 1.5258 MB, which becomes 15.258, then 15,
	 * then "1.5 MB".
	 */
	private long calculateCacheSize(ArrayList<File> files) {
		long cache = 0;
		if (files == null) {
			files = new ArrayList<File>();
		} else {
			files.clear();
		}
		collectFiles(ImageLoader.getInstance().getDiskCache().getDirectory(), files);
		for (File cacheFile : files.toArray(new File[files.size()])) {
			cache += cacheFile.length();
		}
		cacheSizeText.setText(new StringBuilder().append(((int) ((cache / (1024d * 1024d)) * 10)) / 10d)
				.append(" MB").toString());
		return cache;
	}

	/**
	 * Leaves the list untouched when the directory is null or missing. FileCollectFilter receives
	 * the same list, and only the files it accepts are appended.
	 */
	final void collectFiles(File dir, ArrayList<File> files) {
		if (dir == null || !dir.exists()) {
			return;
		}
		files.addAll(Arrays.asList(dir.listFiles(new FileCollectFilter(this, files))));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.about_textview_about:
				Intent intent = new Intent(this, AboutActivity.class);
				startActivity(intent);
				break;
			case R.id.about_textview_feedback:
				startActivity(new Intent(this, FeedbackActivity.class));
				break;
			case R.id.about_textview_cache:
				// A fresh list is filled and its files are deleted. calculateCacheSize then clears
				// and refills the list, so only files still present are counted.
				ArrayList<File> files = new ArrayList<File>();
				collectFiles(ImageLoader.getInstance().getDiskCache().getDirectory(), files);
				for (File cacheFile : files.toArray(new File[files.size()])) {
					cacheFile.delete();
				}
				long cache = calculateCacheSize(files);
				// The toast appears only when nothing is left. A partial delete just updates the
				// size label.
				if (cache == 0) {
					ToastUtils.showToast(getApplication(), getString(R.string.tip_cache_cleared), Toast.LENGTH_SHORT);
				}
				break;
			case R.id.cTitleRightButton:
				// Returns RESULT_OK with an empty intent to the caller.
				setResult(Activity.RESULT_OK, new Intent());
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_main);
		titleBar.init(this, R.string.tag_setting, R.drawable.head_search, -1);
		findViewById(R.id.about_textview_about).setOnClickListener(this);
		findViewById(R.id.about_textview_feedback).setOnClickListener(this);
		findViewById(R.id.about_textview_cache).setOnClickListener(this);
		pushSwitch = (SwitchButton) this.findViewById(R.id.switch_setting_switch_push);
		pushSwitch.setChecked(TalkBallApplication.getInstance().getPushEnabled());
		pushSwitch.setOnCheckedChangeListener(new SettingCheckListener(this));

		versionText = (TextView) findViewById(R.id.about_textview_version);
		versionText.setText(AppUtils.getVersionName(getApplication()));

		cacheSizeText = (TextView) findViewById(R.id.about_view_cache);
		// Passing null makes calculateCacheSize create its own list.
		calculateCacheSize(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
