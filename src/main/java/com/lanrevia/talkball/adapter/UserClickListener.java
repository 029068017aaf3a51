/*
 * Adds the user at the tapped row as a contact through AddContactAdapter.addContact.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.StringUtils;

final class UserClickListener implements OnClickListener {

	final AddContactAdapter adapter;

	UserClickListener(AddContactAdapter a) {
		this.adapter = a;
	}

	@Override
	public final void onClick(View v) {
		// The tag holds the row position as text. A null user from getItem means no contact is
		// added.
		int position = StringUtils.parseIntSafe(v.getTag().toString());
		User user = adapter.getItem(position);
		if (user != null) {
			AddContactAdapter.addContact(adapter, user);
		}
	}

}
