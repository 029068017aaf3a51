/*
 * Shows a list of news JSON objects, one row each with a title and a time read through JsonUtils
 * with an empty-string fallback, so a missing key blanks the field instead of failing.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 比赛新闻列表: 每行一条新闻的标题和时间, 点击由NewsItemClickListener打开article_link
 */
public final class NewsAdapter extends ArrayAdapter<JSONObject> {

	public NewsAdapter(Context context) {
		// Resource id 0 is passed because getView is overridden and inflates its own rows.
		super(context, 0);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; both text views are rewritten on every call, so no
		// text from an earlier item remains.
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_news, null);
		}
		JSONObject item = getItem(position);
		((TextView) convertView.findViewById(R.id.news_title)).setText(JsonUtils.optStringFromObject(item, "title", ""));
		((TextView) convertView.findViewById(R.id.news_time)).setText(JsonUtils.optStringFromObject(item, "time", ""));
		return convertView;
	}
}
