/*
 * Turns a news-detail reply into a chat message. It reads "news_detail", requires a non-empty
 * "article_link", and builds JSON with the id, link, title and a fixed "data_code". It then posts
 * that JSON to the UI thread, where NewsLinkPostRunnable sends its text through
 * ChatManager.sendTextMessage. Errors and transport failures both post NewsLinkErrorRunnable.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;
import android.text.TextUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

final class NewsLinkHandler extends BaseResponseHandler {
	final ChatManager owner;

	NewsLinkHandler(ChatManager owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void handleSuccess(String resJsonString) {
		JSONObject jNews = JsonUtils.optJSONObject(resJsonString, "news_detail", null);
		// A missing news object or an empty link ends silently, with neither a message nor the
		// error toast.
		if (jNews == null) {
			return;
		}
		String newsId = JsonUtils.optStringFromObject(jNews, "news_id", "");
		String link = JsonUtils.optStringFromObject(jNews, "article_link", null);
		if (TextUtils.isEmpty(link)) {
			return;
		}
		// A missing title falls back to the fixed placeholder text, and a missing id becomes an
		// empty string.
		String title = JsonUtils.optStringFromObject(jNews, "title", "新闻标题");

		JSONObject jPost = new JSONObject();
		try {
			jPost.put("news_id", newsId);
			jPost.put("article_link", link);
			jPost.put("title", title);
			jPost.put("data_code", "0001");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		owner.activity.runOnUiThread(new NewsLinkPostRunnable(this, jPost));
	}

	@Override
	public void handleError(Header[] headers, String responseJsonString) {
		owner.activity.runOnUiThread(new NewsLinkErrorRunnable(this));
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseJsonString, Throwable e) {
		handleError(headers, responseJsonString);
	}
}
