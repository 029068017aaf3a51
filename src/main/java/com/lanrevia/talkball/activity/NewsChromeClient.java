package com.lanrevia.talkball.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Drives the news page progress bar.
 */
final class NewsChromeClient
  extends WebChromeClient
{
  final NewsActivity activity;
  
  NewsChromeClient(NewsActivity paramNewsActivity)
  {
    this.activity = paramNewsActivity;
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
