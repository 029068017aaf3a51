/*
 * Fills the match data list from a response that may hold two arrays, match_event and
 * match_technic. Each array that is present is written as a title row followed by its objects,
 * with events first, so the adapter shows its rows in sections. The adapter is cleared once, by
 * whichever section fills first. It is left untouched when neither array is present.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.util.Log;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DataMatchHandler extends BaseResponseHandler {
    final DataFragment fragment;

    DataMatchHandler(DataFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void handleError(Header[] headers, String jsonResponse) {

    }

    /**
     * Builds a header row with item_code "-1" and the section name as item_name. If a put fails,
     * the object is still returned, possibly without those fields.
     */
    private static JSONObject createTitleItem(String title) {
        JSONObject matchTitle = new JSONObject();
        try {
            matchTitle.put("item_code", "-1");
            matchTitle.put("item_name", title);
        } catch (JSONException e) {
            Log.e("DataFragment", "tittle的数据创建失败！");
            e.printStackTrace();
        }
        return matchTitle;
    }

    @Override
    public void handleSuccess(String response) {
        // Records that the event section has already cleared the adapter, so the technic section
        // appends after it instead of wiping it.
        boolean isTitlePutted = false;
        JSONArray matchEvents = JsonUtils.optJSONArray(response, "match_event", null);
        if (matchEvents != null) {
            fragment.adapter.clear();
            isTitlePutted = true;
            JSONObject matchEventTitle = createTitleItem((String) fragment.getActivity().getText(R.string.data_event));
            fragment.adapter.add(matchEventTitle);
            for (int i = 0; i < matchEvents.length(); i++) {
                try {
                    // An element that is not an object is logged and skipped, and the rest of the
                    // section still loads.
                    JSONObject matchEvent = matchEvents.getJSONObject(i);
                    fragment.adapter.add(matchEvent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray matchTechnics = JsonUtils.optJSONArray(response, "match_technic", null);
        if (matchTechnics != null) {
            if (!isTitlePutted) {
                fragment.adapter.clear();
            }
            JSONObject matchTechnicsTitle = createTitleItem((String) fragment.getActivity().getText(R.string.data_tech));
            fragment.adapter.add(matchTechnicsTitle);
            for (int i = 0; i < matchTechnics.length(); i++) {
                try {
                    JSONObject matchTechnic = matchTechnics.getJSONObject(i);
                    fragment.adapter.add(matchTechnic);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
