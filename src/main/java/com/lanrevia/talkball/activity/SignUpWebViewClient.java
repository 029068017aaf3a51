package com.lanrevia.talkball.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SignUpWebViewClient
  extends WebViewClient
{
  final SignUpActivity activity;
  
  SignUpWebViewClient(SignUpActivity paramSignUpActivity)
  {
    this.activity = paramSignUpActivity;
  }
  
  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    // Hides the bar on finish as well as at progress 100.
    this.activity.progressBar.setVisibility(8);
  }
  
  @Override
  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    // On a load error the web content is hidden and an error message is shown in titleText
    // instead.
    this.activity.webContainer.setVisibility(8);
    this.activity.titleText.setVisibility(0);
    this.activity.titleText.setText(this.activity.getString(2131296315));
  }
}
