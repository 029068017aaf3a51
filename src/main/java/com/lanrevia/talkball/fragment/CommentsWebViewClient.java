/*
 * Finishes a comments page load in the fragment's views: a finished page hides the progress bar,
 * and a load error hides the content root and shows the error view in its place.
 */
package com.lanrevia.talkball.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CommentsWebViewClient extends WebViewClient {
    final CommentsLoadHandler loader;

    CommentsWebViewClient(CommentsLoadHandler loader) {
        this.loader = loader;
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        loader.fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        loader.fragment.rootView.setVisibility(View.GONE);
        loader.fragment.errorView.setVisibility(View.VISIBLE);
    }
}
