package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.bean.League;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联赛列表返回: 填入左侧列表, 并显示第一个联赛的球队
 */
final class LeagueLoadCallback extends ApiCallback {
	private final AllTeamActivity activity;

	LeagueLoadCallback(AllTeamActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Parses the league_list reply into the activity's shared leagues list, which the left
		// list adapter reads. When at least one league arrives, the first becomes current and its
		// teams are shown. The list is redrawn in either case.
		JSONArray array = response.optJSONArray("league_list");
		// A failed reply or a missing array returns before anything changes, leaving the current
		// list and leagueId untouched.
		if (!ApiClient.isSuccess(response) || array == null) {
			return;
		}
		activity.leagues.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject object = array.optJSONObject(i);
			League league = new League();
			league.setId(object.optString("id"));
			league.setLeague_name(object.optString("league_name"));
			league.setLeague_short_name(object.optString("league_short_name"));
			league.setLeague_logo(object.optString("league_logo"));
			activity.leagues.add(league);
		}
		// An empty array clears the list but keeps the previous leagueId.
		if (!activity.leagues.isEmpty()) {
			activity.leagueId = activity.leagues.get(0).getId();
			activity.showLeagueTeams();
		}
		activity.leagueAdapter.notifyDataSetChanged();
	}
}
