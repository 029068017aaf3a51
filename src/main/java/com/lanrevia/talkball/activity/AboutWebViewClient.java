package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanrevia.talkball.utils.ToastUtils;

/**
 * Reports page load errors as a short toast shown on hostActivity.
 */
final class AboutWebViewClient
  extends WebViewClient
{
  final AboutWebViewActivity activity;
  private final Activity hostActivity;
  
  AboutWebViewClient(AboutWebViewActivity paramAboutWebViewActivity, Activity paramActivity)
  {
    this.activity = paramAboutWebViewActivity;
    this.hostActivity = paramActivity;
  }
  
  @Override
  public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
  {
    // paramString1 is the WebView error description, appended directly after "Oh no!".
    ToastUtils.showToast(this.hostActivity, "Oh no!" + paramString1, 0);
  }
}
