/*
 * Builds one left-menu row for the event list adapter. View type 0 inflates a title row, and any
 * other type inflates an item row with a logo. Both layouts must contain menu_item_title. logoView
 * stays null for title rows.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;

/**
 * 左侧菜单的一行: 分类标题, 或带图标的菜单项
 */
final class ChannelViewHolder {

	final EventListAdapter owner;

	View rootView;

	TextView titleText;

	ImageView logoView;

	ChannelViewHolder(EventListAdapter owner) {
		this.owner = owner;
	}

	View createView(int position) {
		if (owner.getItemViewType(position) == 0) {
			rootView = View.inflate(owner.getContext(), R.layout.menu_left_title, null);
		} else {
			rootView = View.inflate(owner.getContext(), R.layout.menu_left_item, null);
			logoView = (ImageView) rootView.findViewById(R.id.menu_item_logo);
		}
		titleText = (TextView) rootView.findViewById(R.id.menu_item_title);
		return rootView;
	}
}
