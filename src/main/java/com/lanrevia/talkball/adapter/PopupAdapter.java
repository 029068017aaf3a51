/*
 * List adapter for the group popup. It holds Talk items that are either title rows or group rows.
 * Row views are built and refilled by PopupViewHolder, and every join button shares one
 * JoinGroupClickListener.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrevia.talkball.bean.Talk;

public final class PopupAdapter extends ArrayAdapter<Talk> {

	View.OnClickListener clickListener = new JoinGroupClickListener(this);

	public PopupAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public final int getItemViewType(int position) {
		// getItemType must return 0 for a title row or 1 for a group row. The list uses the type
		// as an index below getViewTypeCount.
		return getItem(position).getItemType();
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Only group rows the user has already joined respond to list taps. Title rows and rows
		// not yet joined do not.
		return getItemViewType(position) == 1
				&& "Y".equals(getItem(position).getJoined());
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		PopupViewHolder holder;
		if (view == null) {
			holder = new PopupViewHolder(this);
			view = holder.createView(position);
			view.setTag(holder);
		} else {
			holder = (PopupViewHolder) view.getTag();
		}
		holder.bind(position);
		return view;
	}

}
