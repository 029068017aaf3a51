/*
 * Lists followed teams as JSON objects and supports an edit mode in which each row's check toggle
 * marks a team for removal. Marks live in removedIds, keyed by the team's "id" string, and are
 * only applied when edit mode is turned off: setEditMode(false) removes the marked rows and clears
 * the set. getChangedIds gives the ids still kept; while editing it filters the marked ids out of
 * the list, and after editing ends it is simply every remaining id.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.JsonUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 我关注的球队列表。编辑状态下每行的勾选切换是否保留该球队，退出编辑时去掉未保留的行。
 */
public final class TeamAdapter extends ArrayAdapter<JSONObject> {

	/**
	 * Decides whether each row shows its check view; it takes effect through notifyDataSetChanged
	 * in setEditMode.
	 */
	private boolean editMode;

	/** 编辑时取消关注的球队id */
	private final Set<String> removedIds = new HashSet<String>();

	public TeamAdapter(Context context) {
		super(context, 0);
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		if (!editMode) {
			// Walks from the end so that a removal doesn't shift the indices still to visit; e.g.
			// with 3 teams and the first and last marked, i=2 removes the last, i=1 keeps, i=0
			// removes the first.
			for (int i = getCount() - 1; i >= 0; i--) {
				if (removedIds.contains(getId(getItem(i)))) {
					remove(getItem(i));
				}
			}
			removedIds.clear();
		}
		// Notifies on both switches so every row redraws the visibility of its check view.
		notifyDataSetChanged();
	}

	/**
	 * 编辑后仍关注的球队id
	 */
	public List<String> getChangedIds() {
		List<String> ids = new ArrayList<String>();
		for (String id : getIds()) {
			if (!removedIds.contains(id)) {
				ids.add(id);
			}
		}
		return ids;
	}

	/**
	 * 列表里全部球队的id
	 */
	public ArrayList<String> getIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for (int i = 0; i < getCount(); i++) {
			ids.add(getId(getItem(i)));
		}
		return ids;
	}

	/**
	 * A team without an "id" yields an empty string, so all such teams share one mark.
	 */
	private static String getId(JSONObject team) {
		return JsonUtils.optStringFromObject(team, "id", "");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_follow_club, null);
		}
		final JSONObject team = getItem(position);
		((TextView) convertView.findViewById(R.id.item_label)).setText(JsonUtils.optStringFromObject(team, "team_name", ""));
		ImageUtils.displayImage2(JsonUtils.optStringFromObject(team, "logo", null),
				(ImageView) convertView.findViewById(R.id.item_icon), R.drawable.default_team, false);

		ImageView checkView = (ImageView) convertView.findViewById(R.id.and_participated);
		checkView.setVisibility(editMode ? View.VISIBLE : View.GONE);
		// A row is selected while its id is unmarked, so on entering edit mode every check starts
		// selected.
		checkView.setSelected(!removedIds.contains(getId(team)));
		// A new listener per bind captures the current team, so a recycled row never toggles the
		// team it showed before.
		checkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String id = getId(team);
				// Toggles the mark: remove returns false when the id wasn't marked, and the id is
				// then added instead.
				if (!removedIds.remove(id)) {
					removedIds.add(id);
				}
				v.setSelected(!removedIds.contains(id));
			}
		});
		return convertView;
	}
}
