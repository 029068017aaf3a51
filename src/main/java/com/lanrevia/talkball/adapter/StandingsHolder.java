/*
 * Row holder for the standings table. createView inflates the row and caches its six text fields,
 * and bind reads them from the adapter item at a position. Text columns default to an empty string
 * and count columns default to "0".
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONObject;

final class StandingsHolder extends StyledTextHelper {

	final StandingsAdapter owner;

	public View rootView;
	public TextView orderText;
	public TextView teamText;
	public TextView winCountText;
	public TextView plannishCountText;
	public TextView lostCountText;
	public TextView pointsText;

	StandingsHolder(StandingsAdapter team) {
		owner = team;
	}

	@Override
	public final View createView() {
		rootView = View.inflate(owner.getContext(),
				R.layout.list_standings_item, null);
		orderText = (TextView) rootView
				.findViewById(R.id.standings_order);
		teamText = (TextView) rootView.findViewById(R.id.standings_team);
		winCountText = (TextView) rootView
				.findViewById(R.id.standings_wincount);
		plannishCountText = (TextView) rootView
				.findViewById(R.id.standings_plannishcount);
		lostCountText = (TextView) rootView
				.findViewById(R.id.standings_lostcount);

		pointsText = (TextView) rootView
				.findViewById(R.id.standings_points);
		
		return rootView;
	}

	@Override
	public final void bind(Integer position) {
		// A null item leaves whatever text a recycled row already showed.
		JSONObject item = owner.getItem(position);
		if (item != null) {
			// The order cell is styled according to the position before its text is set.
			styleTab(owner.getContext(), orderText, position);
			orderText.setText(JsonUtils.optStringFromObject(item, "order", ""));
			teamText.setText(JsonUtils.optStringFromObject(item, "team", ""));
			winCountText.setText(JsonUtils.optStringFromObject(item,
					"win_count", "0"));
			lostCountText.setText(JsonUtils.optStringFromObject(item,
					"lost_count", "0"));
			// The JSON key is "planish_count", which differs from the field name.
			plannishCountText.setText(JsonUtils.optStringFromObject(item,
					"planish_count", "0"));
			pointsText
					.setText(JsonUtils.optStringFromObject(item, "point", "0"));
		}
	}
}
