/*
 * Hides the sign-up progress bar when a page finishes. On a load error it hides the web container
 * and shows the title text with the web-load error string instead.
 */
package com.lanrevia.talkball.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrevia.talkball.R;

final class SignUpWebViewClient
  extends WebViewClient
{
  final SignUpActivity activity;
  
  SignUpWebViewClient(SignUpActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onPageFinished(WebView view, String url)
  {
    // Hides the bar even after an error, and also when progress never reached 100.
    this.activity.progressBar.setVisibility(View.GONE);
  }
  
  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    this.activity.webContainer.setVisibility(View.GONE);
    this.activity.titleText.setVisibility(View.VISIBLE);
    this.activity.titleText.setText(this.activity.getString(R.string.web_load_error));
  }
}
