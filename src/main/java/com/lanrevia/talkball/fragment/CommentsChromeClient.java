/*
 * Mirrors the comments web view's load progress onto the fragment's progress bar, which it reaches
 * through the load handler, and hides the bar once progress reaches 100.
 */
package com.lanrevia.talkball.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class CommentsChromeClient extends WebChromeClient {
    final CommentsLoadHandler loader;

    CommentsChromeClient(CommentsLoadHandler loader) {
        this.loader = loader;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        loader.fragment.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            loader.fragment.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
