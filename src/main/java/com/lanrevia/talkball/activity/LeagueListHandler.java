/*
 * Takes the "league_list" array from a reply and stores it on BallTeamListActivity. It then
 * rebinds the activity's list and writes the array's JSON text to the activity's cache file. Error
 * replies are ignored.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.FileUtils2;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;

final class LeagueListHandler extends BaseResponseHandler {
    final BallTeamListActivity activity;

    LeagueListHandler(BallTeamListActivity activity,
                      Context context) {

        super(context);
        this.activity = activity;
    }

    @Override
    public final void handleSuccess(String stateInfo) {
        // leagueData becomes null when the key is missing. Only a non-null list is shown and
        // written.
        activity.leagueData = JsonUtils.optJSONArray(stateInfo, "league_list", null);
        if( null != activity.leagueData ) {
            activity.bindAdapter();
            // The cache file gets the array's toString() text; it is written only after the list
            // has been rebound.
            FileUtils2.writeText(activity.cachePath, activity.leagueData.toString(), false);
        }
    }

    @Override
    public final void handleError(Header[] headers, String stateInfo) {
    }
}
