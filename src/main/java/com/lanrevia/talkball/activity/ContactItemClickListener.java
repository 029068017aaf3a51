/*
 * Opens the profile screen for a tapped contact, passing the contact's username under
 * "hx_username". Rows whose user has an empty username do nothing.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.bean.User;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	
	final MyContactActivity activity;
	
	ContactItemClickListener(MyContactActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选择联系人
        final User user = (User) activity.contactAdapter.getItem(position - 3);
        if (!TextUtils.isEmpty(user.getUsername())) {
            activity.startActivity(new Intent(activity.contactAdapter.getContext(), UserActivity.class).putExtra("hx_username", user.getUsername()));
        }
    }
}
