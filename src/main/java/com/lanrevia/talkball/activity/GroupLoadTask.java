/*
 * Refreshes a group in two steps: doInBackground fetches the group named by the first argument
 * from the server and stores it locally, then onPostExecute reads the stored copy back on the UI
 * thread. Only the first argument is ever used, and at least one must be passed.
 */
package com.lanrevia.talkball.activity;

import android.os.AsyncTask;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.lanrevia.talkball.utils.ListUtils;

import java.util.List;

/**
 * Refreshes a group from the server and updates the room's member count.
 */
final class GroupLoadTask extends AsyncTask<String, Void, String> {

	final ChatRoomActivity activity;
	
	GroupLoadTask(ChatRoomActivity activity) {
		this.activity = activity;
	}
	
    /**
     * A server error is printed and swallowed, and the id is returned anyway. onPostExecute
     * therefore still runs, using whatever local copy of the group exists.
     */
    private static String loadGroup(String... keys) {
    	try {
			EMGroup hxGroup = EMGroupManager.getInstance()
					.getGroupFromServer(keys[0]);
			EMGroupManager.getInstance().createOrUpdateLocalGroup(hxGroup);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
    	return keys[0];
    }
	
	@Override
	protected final String doInBackground(String... params) {
		return loadGroup(params);
	}
	
	@Override
	protected final void onPostExecute(String result) {
		final String groupId = result;
		final EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
		if (group != null) {
			final List<String> members = group.getMembers();
			// The room's member count and title change only if the group is the room's current one
			// and has members. For example, 5 members sets the count to "5".
			if (!ListUtils.isEmpty(members) && groupId.equals(activity.chatRoom.getGroupId())) {
				activity.chatRoom.setMemberCount(String.valueOf(members.size()));
				activity.setRoomTitle(activity.chatRoom.getMemberCount());
			}
		}
	}
}
