package com.lanrevia.talkball.activity;

import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMGroupManager;
import com.lanrevia.talkball.bean.Group;
import com.lanrevia.talkball.emc.chat.DbHelper;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 发起群聊或邀请入群的结果: 选中的好友加入环信群; 新群(result 为群信息)保存到本地并打开群聊
 */
final class CreateGroupResponseHandler extends ApiCallback {
	final SelectFriendActivity activity;

	CreateGroupResponseHandler(SelectFriendActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (!ApiClient.isSuccess(response)) {
			ToastUtils.show(activity, response.optString("msg"));
			return;
		}
		String groupId = activity.hxUserName;
		if (activity.mode == 1) {
			JSONObject result = response.optJSONObject("result");
			Group group = new Group();
			group.setId(result.optString("id"));
			group.setTitle(result.optString("title"));
			group.setHx_groupid(result.optString("hx_groupid"));
			group.setHx_username(result.optString("hx_username"));
			DbHelper.getInstance(activity).saveGroup(group);
			groupId = group.getHx_groupid();
		}
		String[] members = new String[activity.selectedUsers.size()];
		for (int i = 0; i < members.length; i++) {
			members[i] = activity.selectedUsers.get(i).getHx_username();
		}
		try {
			EMGroupManager.getInstance().joinGroup(groupId);
			EMGroupManager.getInstance().inviteUser(groupId, members, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (activity.mode == 1) {
			activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("user_name", groupId)
					.putExtra(ChatActivity.EXTRA_CHAT_TYPE, 2));
		} else {
			ToastUtils.show(activity, response.optString("msg"));
		}
		activity.finish();
	}
}
