/*
 * Binds a section title row from item_name, and hides the container view only for the row at
 * position 0.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONObject;

final class SectionViewHolder extends StyledTextHelper {
	final EventAdapter adapter;
	private TextView titleView;
	private View container;

	SectionViewHolder(EventAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	protected final View createView() {
		//创建Section
		View v = View.inflate(adapter.getContext(), R.layout.event_item_section_title, null);
		container = v.findViewById(R.id.container);
		titleView = (TextView) v.findViewById(R.id.title);
		return v;
	}

	@Override
	protected final void bind(Integer position) {
		JSONObject item = adapter.getItem(position);
		if (item == null) {
			return;
		}
		// Only the first row of the whole list hides the container; a section title at any other
		// position shows it.
		if (position == 0) {
			container.setVisibility(View.GONE);
		} else {
			container.setVisibility(View.VISIBLE);
		}
		titleView.setText(JsonUtils.optStringFromObject(item, "item_name", ""));
	}
}
