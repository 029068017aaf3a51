/*
 * Runnable that fetches the user's groups from the chat server and creates or updates each one
 * locally. If the fetch throws, the error is only printed and no local group is touched.
 */
package com.lanrevia.talkball.service;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

final class GroupSyncTask implements Runnable {

	@Override
	public final void run() {
		try {
			List<EMGroup> grouplist = EMGroupManager.getInstance().getGroupsFromServer();
			for(EMGroup group : grouplist){
				EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
			}
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
	}

}
