package com.lanrevia.talkball.activity;

import android.content.Context;

import com.lee.pullrefresh.PullToRefreshListView;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Comment;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 帖子的评论(result, 新的在前): 比列表第一条新的放在前面(下拉刷新), 否则接在后面(上拉加载), 再交给列表显示
 */
final class CommentsResponseHandler extends ApiCallback {
	final CommentActivity activity;

	CommentsResponseHandler(CommentActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (!ApiClient.isSuccess(response)) {
			ToastUtils.show(activity, response.optString("msg"));
			return;
		}
		JSONArray array = response.optJSONArray("result");
		List<Comment> received = activity.tempComments;
		received.clear();
		for (int i = 0; array != null && i < array.length(); i++) {
			received.add(Comment.parse(array.optJSONObject(i)));
		}
		if (!received.isEmpty() && !activity.comments.isEmpty()
				&& Long.parseLong(received.get(0).getId()) > Long.parseLong(activity.comments.get(0).getId())) {
			activity.comments.addAll(0, received);
		} else {
			activity.comments.addAll(received);
		}
		activity.listComments.clear();
		activity.listComments.addAll(activity.comments);
		activity.adapter.setData(activity.listComments);
	}

	@Override
	public void onFinish() {
		super.onFinish();
		PullToRefreshListView list = (PullToRefreshListView) activity.findViewById(R.id.reply_to_lv);
		list.onPullDownRefreshComplete();
		list.onPullUpRefreshComplete();
	}
}
