/*
 * Shows the web page named by the launching intent's "webPath" extra in a WebView. The view is set
 * up with a wide viewport, built-in zoom, JavaScript, a progress client that gets this activity,
 * and a page client. The WebView is torn down when the activity is destroyed.
 */
package com.lanrevia.talkball.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lanrevia.talkball.R;

// 网页显示界面
public class AboutWebViewActivity extends Activity {

	// 网页
	private WebView webView;
	// 进度条
	ProgressBar progressBar;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_webview);
		
		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.about_webview_progressbar);
		// A maximum of 100 lets a 0–100 page-load percentage be shown directly on the bar.
		progressBar.setMax(100);
		// 网络视图
		webView = (WebView) findViewById(R.id.about_webview);
		// 设置界面刚启动的时候显示大小
		webView.setInitialScale(25);
		WebSettings webSettings = webView.getSettings();
		// 全视图设置
		webSettings.setUseWideViewPort(true);
		// 显示放大缩小
		webSettings.setBuiltInZoomControls(true);
		// 支持js脚本
		webSettings.setJavaScriptEnabled(true);

		webView.setWebChromeClient(new WebProgressClient(this));
		webView.setWebViewClient(new AboutWebViewClient(this, this));

		// 获取网址
		String webURL = getIntent().getStringExtra("webPath");		
		webView.loadUrl(webURL);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view is hidden before destroy() so a released WebView is never drawn while the
		// activity finishes.
		webView.setVisibility(View.GONE);
		webView.destroy();
	}
}
