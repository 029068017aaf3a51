/*
 * Handles the server's reply to deleting one contact. On success, and also on an error reply whose
 * state_code is "-1", it removes the user from the local store and rebuilds the contact screen
 * from the application's sorted user list. Any other error shows a failure toast and leaves local
 * data as it was. The activity, store and user are fixed at construction, so each handler belongs
 * to a single delete request.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

import org.apache.http.Header;

import java.util.List;

final class DeleteContactHandler extends BaseResponseHandler {

	final MyContactActivity activity;
	
	private final UserDao contactStore;
	
	private final User user;
	
	DeleteContactHandler(MyContactActivity activity, Context context, UserDao contactStore, User user) {
		super(context);
		this.activity = activity;
		this.contactStore = contactStore;
		this.user = user;
	}
	
	@Override
	public final void handleSuccess(String content) {
        // 删除数据库和内存中此用户的数据
        contactStore.deleteUser(user.getUsername());
        // The list is read only after the delete, so the list given to the screen already reflects
        // the removal.
        List<User> userList = TalkBallApplication.getInstance().getSortedUsers(true, true);
        MyContactActivity.updateContacts(activity, userList);
	}
	
	@Override
	public final void handleError(Header[] headers, String content) {
		final String code = JsonUtils.optString(content, "state_code", "");
		// A "-1" state code takes exactly the success path. Any other value, including the
		// fallback used when the field is absent, takes the toast path.
		if ("-1".equals(code)) {
            // 删除数据库和内存中此用户的数据
            contactStore.deleteUser(user.getUsername());
            List<User> userList = TalkBallApplication.getInstance().getSortedUsers(true, true);
            MyContactActivity.updateContacts(activity, userList);
		} else {
			showToast(activity.getString(R.string.delete_friends_failure_hint));
		}
	}
}
