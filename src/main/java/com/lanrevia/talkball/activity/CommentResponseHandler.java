package com.lanrevia.talkball.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.StringUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 评论发出后: 清空并收起输入栏, 评论数加一, 再取比已有的新的评论
 */
final class CommentResponseHandler extends ApiCallback {
	final CommentActivity activity;

	CommentResponseHandler(CommentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		ToastUtils.show(activity, response.optString("msg"));
		if (!ApiClient.isSuccess(response)) {
			return;
		}
		activity.commentTxt.setText("");
		activity.toggleCommitBar();
		activity.weibo.setComment_num(String.valueOf(StringUtils.parseIntSafe(activity.weibo.getComment_num()) + 1));
		((TextView) activity.findViewById(R.id.comment_num_txt)).setText(activity.weibo.getComment_num());
		activity.onPullDownToRequeData();
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.commit_progressBar.setVisibility(View.GONE);
	}
}
