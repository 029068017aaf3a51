/*
 * Shows match event JSON rows in three layouts. Each row's holder type comes from its
 * team_tag_code and item_code fields, and a recycled view reuses the holder stored in its tag.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONObject;

public final class EventAdapter extends ArrayAdapter<JSONObject> {
	public EventAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public final int getItemViewType(int position) {
		JSONObject item = getItem(position);
		// A team tag other than "-1" marks a player event (type 1). Otherwise an item_code of "-1"
		// marks a section title (type 0), and any other item_code marks a match statistic row
		// (type 2).
		if ("-1".equals(JsonUtils.optStringLogged(item, "team_tag_code", "-1", false))) {
			if ("-1".equals(JsonUtils.optStringFromObject(item, "item_code", "-1"))) {
				return 0;
			} else {
				return 2;
			}
		} else {
			return 1;
		}
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		StyledTextHelper holder = null;
		if (view == null) {
			switch (getItemViewType(i)) {
			case 0:
				holder = new SectionViewHolder(this);
				break;

			case 1:
				holder = new PlayerEventViewHolder(this);
				break;

			case 2:
				holder = new MatchViewHolder(this);
				break;
			}
			view = holder.createView();
			view.setTag(holder);
		} else {
			holder = (StyledTextHelper) view.getTag();
		}
		holder.bind(Integer.valueOf(i));
		return view;
	}

	@Override
	public final int getViewTypeCount() {
		// This count must match the three types returned by getItemViewType, so a recycled view
		// only comes back for rows of its own type.
		return 3;
	}

	@Override
	public final boolean isEnabled(int i) {
		// No event row can be selected or clicked.
		return false;
	}
}
