/*
 * Receives the splash screen's menu response and caches its menu JSON array as text at
 * AppConfig.menuCachePath, which must be set before the request is sent.
 */
package com.lanrevia.talkball;

import android.content.Context;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.FileUtils2;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;

final class MenuRequestCallback extends BaseResponseHandler {

	final FlashActivity activity;

	MenuRequestCallback(FlashActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void handleSuccess(String content) {
		JSONArray menu = JsonUtils.optJSONArray(content, "menu", (JSONArray)null);
		// A response without a menu array, or a failed request, leaves the existing cache file as
		// it was.
		if(menu != null){
			FileUtils2.writeText(AppConfig.menuCachePath, menu.toString(), false);
		}
	}

	@Override
	public final void handleError(Header[] headers, String throwable) {

	}
}
