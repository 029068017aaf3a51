/*
 * Appends each object of news_list to the fragment's news adapter when a page of news arrives,
 * then ends the pull-up loading state. A failure ends that state without adding rows.
 */
package com.lanrevia.talkball.fragment;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

final class NewsLoadHandler extends TextHttpResponseHandler {
    final NewsFragment fragment;

    NewsLoadHandler(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        fragment.listView.onPullUpRefreshComplete();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // Rows are only appended, never cleared, so each response extends the list. When news_list
        // is absent, the pull-up state is not ended here.
        JSONArray newses = JsonUtils.optJSONArray(response, "news_list", null);
        if (newses != null) {
            for (int i = 0; i < newses.length(); i++) {
                try {
                    fragment.newsAdapter.add(newses.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            fragment.listView.onPullUpRefreshComplete();
        }
    }
}
