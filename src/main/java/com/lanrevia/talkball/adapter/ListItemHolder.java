/*
 * Plain container for an avatar, two text views and a button tied to an AddContactAdapter; it has
 * no behaviour, so whoever builds the row must assign every field.
 */
package com.lanrevia.talkball.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class ListItemHolder {
	final AddContactAdapter adapter;

	ListItemHolder(AddContactAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView avatar;
	TextView titleView;
	TextView subtitleView;
	Button actionButton;

}
