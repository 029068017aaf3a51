/*
 * Handles the team list for one league. Teams whose ids are already in the activity's selected
 * collection are marked, and the list is stored under its league id if nothing is stored for that
 * league yet. The list is shown only when it belongs to the league currently on screen. Failed,
 * missing or empty replies are ignored.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.bean.League;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 某联赛的球队返回: 标出已关注的, 按联赛记下, 是当前联赛时显示
 */
public final class TeamLoadCallback extends ApiCallback {
	private final AllTeamActivity activity;

	public TeamLoadCallback(AllTeamActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		JSONArray array = response.optJSONArray("team_list");
		if (!ApiClient.isSuccess(response) || array == null || array.length() == 0) {
			return;
		}
		List<League.Team> teams = League.Team.parse(array);
		for (League.Team team : teams) {
			team.setSelect(activity.selectedTeamIds.contains(team.getId()));
		}
		// The league id is taken from the first team, so the whole list is treated as one league.
		// The empty check above makes get(0) valid.
		String league = teams.get(0).getLeague_id();
		// A list already stored for this league is kept, so a later reply for the same league does
		// not replace it.
		if (!activity.teamsByLeague.containsKey(league)) {
			activity.teamsByLeague.put(league, teams);
		}
		if (league.equals(activity.leagueId)) {
			activity.showLeagueTeams();
		}
	}
}
