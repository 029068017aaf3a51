/*
 * Handles the server reply to liking a post. A failed reply only shows the server's msg text. On
 * success, the activity's current post is marked liked, the returned count is stored, and the like
 * icon and count label are refreshed.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 给帖子点赞的回复: 成功后记为已赞, 显示新的赞数(result)
 */
final class ScreenStateListener extends ApiCallback {
	final CommentActivity activity;

	ScreenStateListener(CommentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (!ApiClient.isSuccess(response)) {
			ToastUtils.show(activity, response.optString("msg"));
			return;
		}
		activity.weibo.setZan(true);
		activity.weibo.setZan_status("1");
		// The new count arrives as a string in result and the label below shows it exactly as
		// received.
		activity.weibo.setZan_num(response.optString("result"));
		activity.zanImg.setSelected(true);
		((TextView) activity.findViewById(R.id.approve_num_txt)).setText(activity.weibo.getZan_num());
	}
}
