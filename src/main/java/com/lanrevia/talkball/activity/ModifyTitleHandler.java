/*
 * Completes a group rename. On success, it reads the new title from the activity's requestParams
 * under group_title rather than from the reply. It then stores the title on the group, saves the
 * group to the local database, shows it, and closes the dialog. On failure, the dialog stays open
 * and the server's msg is shown.
 */
package com.lanrevia.talkball.activity;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.emc.chat.DbHelper;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 改群名的结果: 成功后显示并保存新群名, 关闭对话框
 */
final class ModifyTitleHandler extends ApiCallback {
	final ChatDetailActivity activity;
	private final Dialog dialog;

	ModifyTitleHandler(ChatDetailActivity activity, Context context, Dialog dialog) {
		super(context);
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (ApiClient.isSuccess(response)) {
			// Because the reply is not read for the title, requestParams must still hold the
			// submitted group_title when this runs.
			String title = activity.requestParams.get("group_title");
			activity.chatGroup.setTitle(title);
			DbHelper.getInstance(activity).saveGroup(activity.chatGroup);
			((TextView) activity.findViewById(R.id.tv_group_title)).setText(title);
			dialog.dismiss();
		} else {
			ToastUtils.show(activity, response.optString("msg"));
		}
	}
}
