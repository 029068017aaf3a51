/*
 * Lists leagues by short name for the all-teams screen and marks as selected the row whose id
 * equals the activity's leagueId. leagueId is read on each getView, so the highlight only moves
 * after notifyDataSetChanged.
 */
package com.lanrevia.talkball.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.League;

import java.util.List;

/**
 * 全部球队页左侧的联赛列表, 当前联赛选中显示
 */
final class LeagueAdapter extends BaseAdapter {
	private final AllTeamActivity activity;
	private final List<League> leagues;

	LeagueAdapter(AllTeamActivity activity, List<League> leagues) {
		this.activity = activity;
		this.leagues = leagues;
	}

	@Override
	public int getCount() {
		return leagues.size();
	}

	@Override
	public League getItem(int position) {
		return leagues.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when given; only new rows inflate listitem_league.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.listitem_league, null);
		}
		League league = getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.item_label);
		name.setText(league.getLeague_short_name());
		// The selected state drives the label's highlighted look. For example, a leagueId of "3"
		// selects only the row whose id is "3".
		name.setSelected(league.getId().equals(activity.leagueId));
		return convertView;
	}
}
