/*
 * Feeds WebView load progress into the news screen's progress bar, hides the bar once progress
 * reaches 100, and then defers to the default handling.
 */
package com.lanrevia.talkball.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class NewsChromeClient
  extends WebChromeClient
{
  final NewsActivity activity;
  
  NewsChromeClient(NewsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onProgressChanged(WebView view, int newProgress)
  {
    this.activity.progressBar.setProgress(newProgress);
    if (newProgress == 100) {
      this.activity.progressBar.setVisibility(View.GONE);
    }
    super.onProgressChanged(view, newProgress);
  }
}
