/*
 * Feeds an expandable list of leagues and their teams straight from a JSONArray of league objects,
 * each with a team_list array of children. Every lookup goes through getLeague and getTeam, which
 * catch JSON errors and return null, so counts fall to 0 and ids to 0 on bad data. Group and child
 * rows reuse TeamViewHolder2 through the view tag. A child's check icon is selected when its team
 * id is in the caller's selectedIds list, which the adapter only reads.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.DensityUtils;
import com.lanrevia.talkball.utils.DisplayUtils;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TeamExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private JSONArray leagues;
	private int itemWidth;
	private int screenWidth;
	/**
	 * The adapter holds the caller's list itself and only calls contains on it, so changes the
	 * caller makes show on the next bind.
	 */
	private List<String> selectedIds;
	private final String teamListKey = "team_list";
	private final String idKey = "id";

	public TeamExpandableAdapter(Context context, JSONArray leagues, ArrayList<String> selectedIds) {
		this.context = context;
		this.leagues = leagues;
		this.selectedIds = selectedIds;
		screenWidth = DisplayUtils.getScreenWidth(this.context);
		// Children other than the last one are 60dp narrower than the screen. With 60dp equal to
		// 180px, a 1080px screen gives a width of 900.
		itemWidth = screenWidth - DensityUtils.dipToPx(this.context, 60.0F);
	}

	/**
	 * Returns null for an out-of-range index or a non-object entry. A null leagues array also ends
	 * here, as a caught exception.
	 */
	private JSONObject getLeague(int groupPosition) {
		JSONObject league = null;
		try {
			league = leagues.getJSONObject(groupPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return league;
	}

	/**
	 * A null league makes getJSONArray throw inside the try, so a missing level at any depth
	 * yields null rather than an exception.
	 */
	private JSONObject getTeam(int groupPosition, int childPosition) {
		JSONObject league = getLeague(groupPosition);
		JSONObject team = null;
		try {
			team = league.getJSONArray(teamListKey).getJSONObject(childPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return team;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getTeam(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		JSONObject team = getTeam(groupPosition, childPosition);
		long teamId = 0;

		if (team != null) {
			try {
				// Ids are stored as strings. A missing or non-numeric id leaves 0, so several
				// children can share id 0.
				teamId = Long.valueOf(team.getString(idKey));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return teamId;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		TeamViewHolder2 holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_follow_club, null);
			holder = new TeamViewHolder2(this);

			holder.logo = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_label);
			holder.container = convertView.findViewById(R.id.container);
			holder.checkView = (ImageView) convertView.findViewById(R.id.and_participated);
			convertView.setTag(holder);
		} else {
			holder = (TeamViewHolder2) convertView.getTag();
		}

		JSONObject team = getTeam(groupPosition, childPosition);
		holder.nameView.setText(JsonUtils.optStringFromObject(team, "team_name", ""));
		ImageUtils.displayImage2(JsonUtils.optStringFromObject(team, "logo", null), holder.logo,
				R.drawable.default_team, false);

		String teamId = JsonUtils.optStringFromObject(team, "id", null);
		// The team id travels with the check view, so code holding only that view can find out
		// which team it belongs to.
		holder.checkView.setTag(teamId);
		// Both states are set explicitly because a recycled view may still show the selection of
		// another team.
		if (selectedIds.contains(teamId)) {
			holder.checkView.setSelected(true);
		} else {
			holder.checkView.setSelected(false);
		}

		// The width is reset on every bind, because a recycled view may have held the last child
		// of a group before.
		ViewGroup.LayoutParams params = holder.container.getLayoutParams();
		if (isLastChild) {
			params.width = screenWidth;
		} else {
			params.width = itemWidth;
		}

		holder.container.setLayoutParams(params);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// Any failure, including a league without team_list, counts as 0 children.
		try {
			JSONObject league = getLeague(groupPosition);
			count = league.getJSONArray(teamListKey).length();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getLeague(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null array yields no groups instead of throwing.
		return leagues == null ? 0 : leagues.length();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The position doubles as the id, so group ids shift if the array changes.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TeamViewHolder2 holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listitem_follow_club_group, null);
			holder = new TeamViewHolder2(this);

			holder.logo = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_label);
			// The group layout's holder never assigns checkView, so it stays null for group rows.
			holder.container = convertView.findViewById(R.id.container);

			convertView.setTag(holder);
		} else {
			holder = (TeamViewHolder2) convertView.getTag();
		}

		JSONObject league = getLeague(groupPosition);
		holder.nameView.setText(JsonUtils.optStringFromObject(league, "league_short_name", ""));
		ImageUtils.displayImage2(JsonUtils.optStringFromObject(league, "league_logo", null), holder.logo,
				R.drawable.default_league, false);

		// INVISIBLE rather than GONE keeps the container's space in the layout, so collapsing a
		// group doesn't reflow the row.
		if (isExpanded) {
			holder.container.setVisibility(View.VISIBLE);
		} else {
			holder.container.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// False fits ids that are positions, or that repeat as 0 for teams without a usable id.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
