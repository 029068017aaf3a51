/*
 * Lists users with check boxes and holds the usernames checked so far. Holders read this list when
 * binding, and CheckChangeListener updates it when a box is toggled.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrevia.talkball.bean.User;

import java.util.LinkedList;
import java.util.List;

/**
 * 用户列表
 */
public final class SelectableUserAdapter extends ArrayAdapter<User> {
	/**
	 * Shared with SelectableUserViewHolder and CheckChangeListener. It keeps usernames in the
	 * order they were checked, with no duplicates.
	 */
	List<String> selectedUsernames;

	public SelectableUserAdapter(Context context) {
		super(context, 0);
		selectedUsernames = new LinkedList<String>();
	}

	public final String[] getSelectedUsernames() {
		// Copies the names into a new array sized to the list; with nothing checked the array is
		// empty.
		return selectedUsernames.toArray(new String[selectedUsernames.size()]);
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		SelectableUserViewHolder holder;
		if (view == null) {
			holder = new SelectableUserViewHolder(this);
			view = holder.createView();
			holder.bind(i);
			view.setTag(holder);
		} else {
			holder = (SelectableUserViewHolder) view.getTag();
			holder.bind(i);
		}
		return view;
	}
}
