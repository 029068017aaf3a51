/*
 * Shows favourite teams with name and logo. In edit mode, each row also shows a check image whose
 * selected state mirrors and toggles the team's isSelect flag. The flags live on the Team objects
 * themselves, so any later reader of the list sees the user's choices. setDatas and setEditMode
 * only store their values; the caller must call notifyDataSetChanged for the rows to change.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.League.Team;
import com.lanrevia.talkball.utils.ImageUtils;

import java.util.List;

/**
 * 爱队列表: 编辑时每行可勾选, 勾选的球队 (isSelect) 保存时去掉
 */
final class LoveTeamAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * May be null, in which case getCount reports zero rows.
	 */
	private List<Team> teams;
	private boolean editMode;

	LoveTeamAdapter(LoveTeamActivity activity, Context context, List<Team> teams) {
		this.context = context;
		this.teams = teams;
	}

	void setDatas(List<Team> teams) {
		this.teams = teams;
	}

	void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	@Override
	public int getCount() {
		return teams == null ? 0 : teams.size();
	}

	@Override
	public Team getItem(int position) {
		return teams.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_follow_club, null);
		}
		final Team team = getItem(position);
		((TextView) convertView.findViewById(R.id.item_label)).setText(team.getTeam_name());
		ImageUtils.displayImage(team.getLogo(), (ImageView) convertView.findViewById(R.id.item_icon), R.drawable.default_team);
		ImageView check = (ImageView) convertView.findViewById(R.id.and_participated);
		check.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// The state is read from the team rather than from the recycled view, so a reused row
		// shows this team's check and not the previous one's.
		check.setSelected(team.isSelect());
		// A new listener is set on each bind and captures this row's team, so taps on a recycled
		// row toggle the team now shown.
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flipping the flag and the view together keeps them in step without a full
				// redraw. For example, false becomes true and the image turns selected.
				team.setSelect(!team.isSelect());
				v.setSelected(team.isSelect());
			}
		});
		return convertView;
	}
}
