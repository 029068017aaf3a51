/*
 * List adapter for the right side of the all-teams screen. It reads the activity's teams list on
 * each call, so the activity must call notifyDataSetChanged after changing that list. Each row
 * shows the team name, its logo with a default placeholder, and a check whose selected state
 * mirrors the team's isSelect flag.
 */
package com.lanrevia.talkball.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.League;
import com.lanrevia.talkball.utils.ImageUtils;

/**
 * 全部球队页右侧: 当前联赛的球队, 关注的打勾
 */
final class TeamAdapter extends BaseAdapter {
	private final AllTeamActivity activity;

	TeamAdapter(AllTeamActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.teams.size();
	}

	@Override
	public League.Team getItem(int position) {
		return activity.teams.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are list positions, not team ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows are reused as they are, and every field below is rebound so no earlier
			// team's data stays in the row.
			convertView = View.inflate(activity, R.layout.listitem_follow_club, null);
		}
		League.Team team = getItem(position);
		((TextView) convertView.findViewById(R.id.item_label)).setText(team.getTeam_name());
		ImageUtils.displayImage(team.getLogo(), (ImageView) convertView.findViewById(R.id.item_icon), R.drawable.default_team);
		ImageView check = (ImageView) convertView.findViewById(R.id.and_participated);
		// The check is made visible on every row, whatever the layout's default is.
		check.setVisibility(View.VISIBLE);
		check.setSelected(team.isSelect());
		return convertView;
	}
}
