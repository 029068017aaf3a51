package com.lanrevia.talkball.activity;

import android.content.Context;

import com.easemob.chat.EMGroupManager;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 群主解散群的结果: 成功后解散环信群, 删除本地的群和会话, 关闭界面
 */
final class DeleteGroupHandler extends ApiCallback {
	final ChatDetailActivity activity;

	DeleteGroupHandler(ChatDetailActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (!ApiClient.isSuccess(response)) {
			ToastUtils.show(activity, response.optString("msg"));
			return;
		}
		String groupId = activity.chatGroup.getHx_groupid();
		try {
			EMGroupManager.getInstance().exitAndDeleteGroup(groupId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		QuitGroupHandler.removeLocalGroup(activity, groupId);
		ToastUtils.show(activity, response.optString("msg"));
		activity.finish();
	}
}
