/*
 * Opens the news article screen for a tapped row. It passes the row object's article_link as the
 * intent extra of the same name, or an empty string when the row has none.
 */
package com.lanrevia.talkball.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.activity.NewsActivity;
import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONObject;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsFragment fragment;

    NewsItemClickListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every adapter item is a JSONObject, and this cast relies on that.
        JSONObject news = (JSONObject) fragment.newsAdapter.getItem(position);
        String url = JsonUtils.optStringFromObject(news, "article_link", "");
        fragment.startActivity(new Intent(fragment.getActivity(), NewsActivity.class).putExtra("article_link", url));
    }
}
