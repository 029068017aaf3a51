/*
 * Shows the about screen, whose version row and website row each open AboutWebViewActivity with a
 * URL passed as the "webPath" extra. The title bar's back button closes it. onCreate stores the
 * version text view, and onClick reads it later when the version row is tapped.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;

// 关于界面
public class AboutActivity extends BaseActivity implements View.OnClickListener {

	private TextView versionView;

	// 处理各种点击事件
	@Override
	public void onClick(View view) {
		// Any view id not listed here still opens the web page, but with an empty path.
		switch (view.getId()) {
		// 返回按钮
		case R.id.cTitleRightButton:
			finish();
			break;
		// 版本更新
		case R.id.about_refresh:
			// The text shown in the version view, trimmed, is passed as the page address.
			showWebView(versionView.getText().toString().trim());
			break;
		// 微博
		case R.id.about_website:
			showWebView("http://m.weibo.cn/n/SampleChannel");
			break;
		default:
			showWebView("");
			break;
		}
	}

	// 显示网页
	private void showWebView(String path) {
		// The intent that launched this screen is reused and retargeted, so its extras travel
		// along with "webPath". setFlags replaces its flags rather than adding to them.
		Intent intent = getIntent().setClass(this, AboutWebViewActivity.class)
				.putExtra("webPath", path).setFlags(0x10000);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// The layout is set before super.onCreate, so the inflated views already exist when
		// BaseActivity.onCreate runs.
		setContentView(R.layout.activity_about);
		super.onCreate(bundle);

		TitleBarHelper.initTitleBar(this, R.string.title_about, R.drawable.ic_ab_back, -1);
		versionView = (TextView) findViewById(R.id.about_current_version);

		// 版本更新
		findViewById(R.id.about_refresh).setOnClickListener(this);
		// 微博
		findViewById(R.id.about_website).setOnClickListener(this);
	}
}
