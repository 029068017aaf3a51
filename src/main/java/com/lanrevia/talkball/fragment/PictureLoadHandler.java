/*
 * Replaces the fragment's picture adapter contents with the objects from images_list when a
 * response arrives. An error response does nothing.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PictureLoadHandler extends BaseResponseHandler {
    final PictureFragment fragment;

    PictureLoadHandler(PictureFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void handleError(Header[] headers, String response) {

    }

    @Override
    public void handleSuccess(String response) {
        JSONArray picturesList = JsonUtils.optJSONArray(response, "images_list", null);
        // The adapter is cleared only once the array is known to exist, so a response without
        // images_list keeps the current pictures on screen.
        if (picturesList != null) {
            fragment.pictureAdapter.clear();
            for (int i = 0; i < picturesList.length(); i++) {
                try {
                    // Elements that are not objects are skipped silently.
                    JSONObject item = picturesList.getJSONObject(i);
                    fragment.pictureAdapter.add(item);
                } catch (JSONException ignored) {

                }
            }
        }
    }
}
