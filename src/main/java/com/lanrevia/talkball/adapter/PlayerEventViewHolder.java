/*
 * Binds one player event row. team_tag_code chooses the home or away side for the player name and
 * minute. item_code chooses a card icon, or a vs marker that hides the center or right container.
 * Visibility is reset on every bind, because rows are recycled.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.StringUtils;

import org.json.JSONObject;

final class PlayerEventViewHolder extends StyledTextHelper {
	private View homeRow;
	private TextView homePlayerName;
	private TextView homeEventTime;
	private TextView awayEventEventTime;
	private ImageView eventIcon;
	private TextView awayPlayerName;
	private View awayRow;
	final EventAdapter adapter;
	private View iconContainer;
	private View rightContainer;

	PlayerEventViewHolder(EventAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final View createView() {
		//初始化球员事件视图
		View v = View.inflate(adapter.getContext(), R.layout.event_item_player_event, null);
		homeRow = v.findViewById(R.id.left_home_event);
		homePlayerName = (TextView) v.findViewById(R.id.left_home_player);
		homeEventTime = (TextView) v.findViewById(R.id.left_home_time);

		awayRow = v.findViewById(R.id.left_away_event);
		awayPlayerName = (TextView) v.findViewById(R.id.left_away_player);
		awayEventEventTime = (TextView) v.findViewById(R.id.left_away_time);

		eventIcon = (ImageView) v.findViewById(R.id.center_icon);

		iconContainer = v.findViewById(R.id.center_container);
		rightContainer = v.findViewById(R.id.right_away_event);
		return v;
	}

	@Override
	public final void bind(Integer position) {
		JSONObject item = adapter.getItem(position);
		if (item != null) {
			// A tag of 1 fills the home side and 0 fills the away side. A missing tag defaults to
			// "-1" and leaves both rows as the recycled view had them.
			switch (StringUtils.parseIntSafe(JsonUtils.optStringFromObject(item, "team_tag_code", "-1"))) {

			case 1: {//主队
				homeRow.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the hidden side's space, so the row layout does
				// not shift.
				awayRow.setVisibility(View.INVISIBLE);
				homePlayerName.setText(JsonUtils.optStringFromObject(item, "player_name_cn", ""));
				// The minute gets a trailing apostrophe, so "45" shows as 45'.
				homeEventTime.setText(JsonUtils.optStringFromObject(item, "event_time", "") + "'");
				break;
			}

			case 0: //客队
				homeRow.setVisibility(View.INVISIBLE);
				awayRow.setVisibility(View.VISIBLE);
				awayPlayerName.setText(JsonUtils.optStringFromObject(item, "player_name_cn", ""));
				awayEventEventTime.setText(JsonUtils.optStringFromObject(item, "event_time", "") + "'");
				break;

			default: //缺省
				break;
			}
			// Both containers are made visible before the icon switch, so a 98 or 99 hide from an
			// earlier bind does not carry over.
			rightContainer.setVisibility(View.VISIBLE);
			iconContainer.setVisibility(View.VISIBLE);
			// Codes 2 and 9 share the yellow icon. Codes with no case keep whatever icon the view
			// showed last, and a missing code defaults to "-1".
			switch (StringUtils.parseIntSafe(JsonUtils.optStringFromObject(item, "item_code", "-1"))) {
			case 1:
				eventIcon.setImageResource(R.drawable.event_player_icon_red);
				break;

			case 2:
			case 9:
				eventIcon.setImageResource(R.drawable.event_player_icon_yellow);
				break;

			case 3:
				eventIcon.setImageResource(R.drawable.event_player_icon_yellow_red);
				break;

			case 7:
				eventIcon.setImageResource(R.drawable.event_player_icon_2yellow);
				break;

			case 8:
				eventIcon.setImageResource(R.drawable.event_player_icon_2red);
				break;

			case 98:
				// Code 98 hides the center container and code 99 below hides the right one; both
				// set the vs image.
				iconContainer.setVisibility(View.INVISIBLE);
				eventIcon.setImageResource(R.drawable.vs);
				break;

			case 99:
				rightContainer.setVisibility(View.INVISIBLE);
				eventIcon.setImageResource(R.drawable.vs);
				break;
			}
		}
	}

}
