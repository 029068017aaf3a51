/*
 * Shows the article named by the "article_link" extra in a WebView, with the chrome and web view
 * clients set before loading. With no link, the error title is shown and nothing is loaded.
 * onDestroy hides the WebView and then destroys it.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.service.TitleBarHelper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.R;

public class NewsActivity extends BaseActivity implements View.OnClickListener {
  
  TextView titleView;
  View contentView;
  ProgressBar progressBar;
  private WebView webView;
  
  @Override
  public void onClick(View v) {
    
    switch (v.getId()) {
    
    case R.id.cTitleRightButton:
      
      finish();
      
      break;
    
    }
    
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_news);
    
    TitleBarHelper.init(this, 0, R.drawable.ic_back, -1);
    TitleBarHelper.setRightText(getString(R.string.title_top));
    
    titleView = (TextView) findViewById(R.id.error_title);
    contentView = findViewById(R.id.loading_container);
    progressBar = (ProgressBar) contentView.findViewById(R.id.loading_progress);
    // Looked up in onCreate on every path, so onDestroy can destroy it even when no link was
    // given.
    webView = (WebView) contentView.findViewById(R.id.web_view);
    
    String url = getIntent().getStringExtra("article_link");
    
    // A null or empty extra both take the error branch.
    if (TextUtils.isEmpty(url)) {
      
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(getString(R.string.error_default_title));
      
    } else {
      
      // Set before loadUrl so both clients receive callbacks for the first page.
      webView.setWebChromeClient(new NewsChromeClient(this));
      webView.setWebViewClient(new NewsWebViewClient(this));
      
      contentView.setVisibility(View.VISIBLE);
      
      webView.loadUrl(url);
      
    }
    
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    
    // The view is hidden before destroy, once the activity's own teardown has run.
    webView.setVisibility(View.GONE);
    
    webView.destroy();
    
  }
  
}
