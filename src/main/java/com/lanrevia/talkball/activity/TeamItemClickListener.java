/*
 * Toggles follow on the tapped team, keeps the activity's selected id collection in step with the
 * team flags, and then redraws the list.
 */
package com.lanrevia.talkball.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.bean.League;

/**
 * 点球队: 关注或取消关注
 */
final class TeamItemClickListener implements AdapterView.OnItemClickListener {
	private final AllTeamActivity activity;

	TeamItemClickListener(AllTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		League.Team team = activity.teams.get(position);
		team.setSelect(!team.isSelect());
		// The id is removed first and added back only if the team is now selected. A tap on a
		// followed team drops its id, and a tap on an unfollowed team adds it.
		activity.selectedTeamIds.remove(team.getId());
		if (team.isSelect()) {
			activity.selectedTeamIds.add(team.getId());
		}
		activity.teamAdapter.notifyDataSetChanged();
	}
}
