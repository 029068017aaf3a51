package com.lanrevia.talkball.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点评论列表的一行: 回复该评论 (0 为帖子本身)
 */
final class CommentItemClickListener implements AdapterView.OnItemClickListener {
	final CommentActivity activity;

	CommentItemClickListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.replyToComment(position);
	}
}
