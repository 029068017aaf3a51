/*
 * Holds the views of one selectable user row and binds a user to them, restoring the check box
 * state from the adapter's selected usernames.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.ImageUtils;

final class SelectableUserViewHolder {
	private ImageView avatarView;
	private TextView nameView;
	private CheckBox checkBox;
	final SelectableUserAdapter adapter;

	SelectableUserViewHolder(SelectableUserAdapter adapter) {
		this.adapter = adapter;
	}

	final View createView() {
		View view = View.inflate(adapter.getContext(), R.layout.contact_checkbox_list_item, null);
		checkBox = (CheckBox) view.findViewById(R.id.check_box);
		avatarView = (ImageView) view.findViewById(R.id.avatar);
		nameView = (TextView) view.findViewById(R.id.nick_name);
		// The listener is attached once per view, and it fires on the setChecked calls made in
		// bind.
		checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
		return view;
	}

	final void bind(int position) { 
		User item = adapter.getItem(position);
		if (item != null) {
			String username = item.getUsername();
			// The tag must be set before setChecked, because the listener that setChecked fires
			// reads the username from this tag. Otherwise the previous row's user would be
			// selected or deselected.
			checkBox.setTag(username);
			if (adapter.selectedUsernames.contains(username)) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
			// The avatar is loaded from the user's sign value, with base_default_head passed as
			// the default image.
			ImageUtils.displayImage2(item.getSign(), avatarView, R.drawable.base_default_head, false);
			nameView.setText(item.getNick());
		}
	}
}
