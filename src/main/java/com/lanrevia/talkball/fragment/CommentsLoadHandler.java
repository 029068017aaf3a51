/*
 * Takes the server response for a comments page and reads content.article_link. When the link is
 * present, it wires the chrome client and the web view client to the fragment's web view and loads
 * the link. A missing content object, an empty link, a server error or a transport failure all end
 * with the error view shown.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONObject;

final class CommentsLoadHandler extends BaseResponseHandler {
    final CommentsFragment fragment;

    CommentsLoadHandler(CommentsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void handleSuccess(String jsonResponse) {
        JSONObject content = JsonUtils.optJSONObject(jsonResponse, "content", null);
        if (content == null) {
            fragment.errorView.setVisibility(View.VISIBLE);
        } else {
            String url = JsonUtils.optStringFromObject(content, "article_link", null);
            if (TextUtils.isEmpty(url)) {
                fragment.errorView.setVisibility(View.VISIBLE);
            } else {
                // Both clients get this handler so that, while the page loads, they can reach the
                // same fragment's progress bar, root view and error view.
                fragment.webView.setWebChromeClient(new CommentsChromeClient(this));
                fragment.webView.setWebViewClient(new CommentsWebViewClient(this));

                fragment.rootView.setVisibility(View.VISIBLE);
                fragment.webView.loadUrl(url);
            }
        }
    }

    @Override
    public void handleError(Header[] headers, String response) {
        fragment.errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        handleError(headers, s);
    }
}
