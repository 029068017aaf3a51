/*
 * Replaces the fragment's league table rows with the objects in league_table, then asks the
 * fragment to refresh its list. An error response also triggers that refresh and leaves the
 * adapter contents as they were.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class IntegralLoadHandler extends BaseResponseHandler {
    final IntegralFragment fragment;

    IntegralLoadHandler(IntegralFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void handleError(Header[] headers, String response) {
        fragment.refreshList();
    }

    @Override
    public void handleSuccess(String response) {
        // The adapter is cleared before parsing, so a response without league_table leaves an
        // empty table rather than the old rows.
        fragment.rankAdapter.clear();
        JSONArray rankTable = JsonUtils.optJSONArray(response, "league_table", null);
        if (rankTable != null) {
            for (int i = 0; i < rankTable.length(); i++) {
                try {
                    JSONObject rankItem = rankTable.getJSONObject(i);
                    fragment.rankAdapter.addAll(new JSONObject[]{rankItem});
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        fragment.refreshList();
    }
}
