/*
 * Adapter over JSON event rows that picks one of three row types from each item's "id" and
 * "event_id" and tracks one highlighted position. Rows are built by ChannelViewHolder, and the
 * holder is stored in the view tag for reuse. getView reads the row type to decide whether to load
 * a logo and apply the highlight.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONObject;

public final class EventListAdapter extends ArrayAdapter<JSONObject> {

	/**
	 * -1 means no row is highlighted.
	 */
	private int selectedPosition = -1;

	public final int getSelectedPosition() {
		return selectedPosition;
	}

	public final void setSelectedPosition(int position) {
		selectedPosition = position;
		// The list is redrawn so the old highlight is removed and the new one is painted.
		notifyDataSetChanged();
	}

	public EventListAdapter(Context context) {
		super(context, 0);
	}

	// 三种视图类型
	@Override
	public final int getViewTypeCount() {
		return 3;
	}

	@Override
	public final int getItemViewType(int position) {
		// The id check runs first, so a header row is type 0 whatever its event_id. {"id":"-1"} or
		// an item with no id gives 0, {"id":"5"} gives 1, and {"id":"5","event_id":"9"} gives 2.
		String eventId = JsonUtils.optStringFromObject(getItem(position),
				"event_id", "0");

		boolean isFirstItem = "-1".equals(JsonUtils.optStringFromObject(
				getItem(position), "id", "-1"));
		if (isFirstItem)
			return 0;

		// 没有事件的项目
		if ("0".equals(eventId))
			return 1;

		return 2;
	}

	// id为-1的项目不可选
	@Override
	public final boolean isEnabled(int position) {
		// Header rows (type 0) cannot be clicked or selected.
		return getItemViewType(position) != 0;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup arg2) {
		ChannelViewHolder holder;
		if (convertView == null) {
			holder = new ChannelViewHolder(this);
			// Android only passes back a recycled view of the same type, so a holder built for one
			// type is reused only for that type.
			convertView = holder.createView(pos);
			convertView.setTag(holder);
		} else
			holder = (ChannelViewHolder) convertView.getTag();
		JSONObject item = holder.owner.getItem(pos);
		if (item != null) {
			holder.titleText.setText(JsonUtils.optStringFromObject(item, "title", ""));
			switch (holder.owner.getItemViewType(pos)) {
			case 1:
			case 2:
				ImageUtils.displayImage2(JsonUtils.optStringFromObject(item, "logo", null),
						holder.logoView, R.drawable.default_team_logo, false);
				// The background is cleared first so a recycled row does not keep an old
				// highlight.
				holder.rootView.setBackgroundResource(0);
				// 高亮选中项
				if (holder.owner.selectedPosition == pos) {
					holder.rootView.setBackgroundResource(R.color.list_view_item_click_menu);
				}
				break;
			default:
				break;
			}
		}
		return convertView;
	}

}
