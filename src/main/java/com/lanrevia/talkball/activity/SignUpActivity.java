/*
 * Shows a sign-up page in a WebView with JavaScript enabled and a SignUpData object, built from
 * the "apply_url" extra, exposed to the page as "usport". An empty "link_url" shows a
 * no-information message instead. Otherwise the page is loaded from the link, the application
 * password and "/api?app_type=2". skipNextLoad stops the onResume that follows creation from
 * loading the page a second time, and every later resume reloads it.
 */
package com.lanrevia.talkball.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;

public class SignUpActivity extends BaseActivity implements OnClickListener {
	private WebView webView;
	View webContainer;
	ProgressBar progressBar;
	TextView titleText;
	private String linkUrl;
	/**
	 * Set only after the first load in onCreate and cleared by the next onResume.
	 */
	private boolean skipNextLoad;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cTitleRightButton:
				finish();
				break;
		}
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scrip_activity);

		titleBar.init(this, 0, R.drawable.head_search, -1);
		titleBar.setTitle(getString(R.string.text_signup_now));

		titleText = (TextView) findViewById(R.id.scrip_text);
		webContainer = findViewById(R.id.scrip_hasdate_layout);
		progressBar = (ProgressBar) webContainer.findViewById(R.id.scrip_progress);
		webView = (WebView) webContainer.findViewById(R.id.scrip_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		linkUrl = getIntent().getStringExtra("link_url");
		String applyUrl = getIntent().getStringExtra("apply_url");
		webView.addJavascriptInterface(new SignUpData(this, applyUrl), "usport");

		if (TextUtils.isEmpty(linkUrl)) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(getString(R.string.tip_no_signup_info));
		} else {
			webView.setWebChromeClient(new SignUpChromeClient(this));
			webView.setWebViewClient(new SignUpWebViewClient(this));

			webContainer.setVisibility(View.VISIBLE);
			// For link L and password P, the URL is "L/P/api?app_type=2". Because the URL is built
			// by String.valueOf, a null password appears as the text "null".
			String url = new StringBuilder(String.valueOf(linkUrl)).append("/")
					.append(TalkBallApplication.getInstance().getPassword())
					.append("/api?app_type=2").toString();

			webView.loadUrl(url);
			skipNextLoad = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The view is hidden before destroy so it is not drawn while being torn down.
		webView.setVisibility(View.GONE);
		webView.destroy();
	}

	@Override
	protected void onResume() {
		// onResume always runs after onCreate, so the first resume only clears the flag. Later
		// resumes reload the page, but only when a link exists.
		if (skipNextLoad) {
			skipNextLoad = false;
		} else if (!TextUtils.isEmpty(linkUrl)) {
			String url = new StringBuilder(String.valueOf(linkUrl)).append("/")
					.append(TalkBallApplication.getInstance().getPassword())
					.append("/api?app_type=2").toString();

			webView.loadUrl(url);
		}
		super.onResume();
	}
}
