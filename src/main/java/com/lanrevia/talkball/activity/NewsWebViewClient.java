package com.lanrevia.talkball.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NewsWebViewClient
  extends WebViewClient
{
  final NewsActivity activity;
  
  NewsWebViewClient(NewsActivity paramNewsActivity)
  {
    this.activity = paramNewsActivity;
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
    // On a load error the content is hidden and an error message is shown in titleView instead.
    this.activity.contentView.setVisibility(8);
    this.activity.titleView.setVisibility(0);
    this.activity.titleView.setText(this.activity.getString(2131296315));
  }
}
