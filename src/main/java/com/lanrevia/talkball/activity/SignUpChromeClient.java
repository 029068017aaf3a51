package com.lanrevia.talkball.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the sign-up page progress bar.
 */
final class SignUpChromeClient
  extends WebChromeClient
{
  final SignUpActivity activity;
  
  SignUpChromeClient(SignUpActivity paramSignUpActivity)
  {
    this.activity = paramSignUpActivity;
  }
  
  @Override
  public final void onProgressChanged(WebView paramWebView, int paramInt)
  {
    this.activity.progressBar.setProgress(paramInt);
    // At 100 the load is complete, so the bar is hidden.
    if (paramInt == 100) {
      this.activity.progressBar.setVisibility(8);
    }
    super.onProgressChanged(paramWebView, paramInt);
  }
}
