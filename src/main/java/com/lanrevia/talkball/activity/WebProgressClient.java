/*
 * Chrome client for the about web view. It copies page load progress (0 to 100) into the
 * activity's progress bar and hides the bar when progress reaches 100. Nothing here shows the bar
 * again.
 */
package com.lanrevia.talkball.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {

	final AboutWebViewActivity activity;
	
	WebProgressClient(AboutWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}
}
