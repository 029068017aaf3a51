/*
 * Reports WebView load failures on the about screen by showing a short toast on the host activity,
 * and leaves page loading to the default WebViewClient behaviour.
 */
package com.lanrevia.talkball.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lanrevia.talkball.utils.ToastUtils;

final class AboutWebViewClient
  extends WebViewClient
{
  final AboutWebViewActivity activity;
  /**
   * Context the error toast is shown on.
   */
  private final Activity hostActivity;
  
  AboutWebViewClient(AboutWebViewActivity activity, Activity hostActivity)
  {
    this.activity = activity;
    this.hostActivity = hostActivity;
  }
  
  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    // description is the WebView error description, appended directly after "Oh no!".
    ToastUtils.showToast(this.hostActivity, "Oh no!" + description, Toast.LENGTH_SHORT);
  }
}
