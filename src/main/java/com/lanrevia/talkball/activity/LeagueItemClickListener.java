/*
 * On a league tap, records that league's id as the current one, redraws the list so the highlight
 * moves, then shows that league's teams.
 */
package com.lanrevia.talkball.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点联赛: 显示该联赛的球队
 */
final class LeagueItemClickListener implements AdapterView.OnItemClickListener {
	private final AllTeamActivity activity;

	LeagueItemClickListener(AllTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.leagueId = activity.leagues.get(position).getId();
		activity.leagueAdapter.notifyDataSetChanged();
		activity.showLeagueTeams();
	}
}
