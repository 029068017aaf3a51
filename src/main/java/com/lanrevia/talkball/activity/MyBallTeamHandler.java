/*
 * Fills the team activity's focus adapter from the team_detail JSON array in a success reply. An
 * error reply shows a toast saying the team list failed to load.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

final class MyBallTeamHandler extends BaseResponseHandler {

	final MyBallTeamActivity activity;
	
	MyBallTeamHandler(MyBallTeamActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}
	
	@Override
	public final void handleSuccess(String content) {
    	JSONArray array = JsonUtils.optJSONArray(content, "team_detail", null);
    	
    	// If the array is missing, the current list is kept. If it is present, even when empty,
    	// the list is cleared before refilling.
    	if (null != array) {
    		activity.focusAdapter.clear();
    		
    		for (int idx = 0; idx < array.length(); idx++) {
    			// An entry that is not a JSON object is printed and skipped, so the others still
    			// load. For example, 3 entries with one bad one give 2 rows.
    			try {
					activity.focusAdapter.add(array.getJSONObject(idx));
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
    	}
	}
	
	@Override
	public final void handleError(Header[] headers, String content) {
		showToast(activity.getString(R.string.ball_team_list_failure_hint));
	}
}
