/*
 * Caches the logo, name, container and check views for one TeamExpandableAdapter row; only child
 * rows assign checkView.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class TeamViewHolder2 {
	final TeamExpandableAdapter adapter;

	public TeamViewHolder2(TeamExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView logo;
	public ImageView checkView;
	public TextView nameView;
	public View container;
}
