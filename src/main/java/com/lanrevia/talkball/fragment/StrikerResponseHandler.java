/*
 * Fills the striker ranking adapter from the shooter_list array of a response, adding one JSON
 * object per row. StrikerFragment is told its data changed after a successful response and after a
 * server error.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

final class StrikerResponseHandler extends BaseResponseHandler {
	final StrikerFragment fragment;

	StrikerResponseHandler(StrikerFragment strikerFragment, Context context) {
		super(context);
		this.fragment = strikerFragment;
	}

	@Override
	public final void handleSuccess(String response) {
		// Clearing first means a missing or empty list leaves an empty ranking rather than stale
		// rows.
		fragment.rankAdapter.clear();
		final JSONArray listJSONArray = JsonUtils.optJSONArray(response,
				"shooter_list", null);
		if (listJSONArray != null)
			for (int i = 0;; i++) {
				if (i >= listJSONArray.length())
					break;
				// An element that is not a JSON object is printed and skipped, and later elements
				// still load.
				try {
					final JSONObject itemJSONObject = listJSONArray
							.getJSONObject(i);
					fragment.rankAdapter.addAll(new JSONObject[] { itemJSONObject });
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		fragment.notifyDataChanged();
	}

	@Override
	public final void handleError(Header[] headers, String response) {
		fragment.notifyDataChanged();
	}
}
