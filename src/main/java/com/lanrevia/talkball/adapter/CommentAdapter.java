/*
 * ArrayAdapter of comments. setData replaces the whole content. Each row shows the commenter's
 * avatar, nickname, relative time and text. The super constructor gets resource 0 because getView
 * inflates its own row layout.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Comment;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.StringUtils;

import java.util.List;

/**
 * 帖子的评论列表: 每行评论者头像、昵称、时间和内容
 */
public final class CommentAdapter extends ArrayAdapter<Comment> {
	public CommentAdapter(Context context) {
		super(context, 0);
	}

	public void setData(List<Comment> comments) {
		// clear and addAll notify the list when notify-on-change is on, which is ArrayAdapter's
		// default, so setData makes no separate notify call.
		clear();
		addAll(comments);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(getContext(), R.layout.item_comment, null);
		}
		// The time field is Unix seconds held as a string. It is multiplied by 1000 to get
		// milliseconds, formatted, and then passed to DateUtils2.timeLogic. An empty time leaves
		// the label blank, and a non-numeric one throws NumberFormatException.
		Comment comment = getItem(position);
		ImageUtils.displayImage(comment.getMember_logo(), (ImageView) view.findViewById(R.id.comment_logo_img),
				R.drawable.logo_default);
		((TextView) view.findViewById(R.id.comment_nick_txt)).setText(comment.getNick_name());
		((TextView) view.findViewById(R.id.comment_time_txt)).setText(StringUtils.isEmpty(comment.getTime()) ? ""
				: DateUtils2.timeLogic(DateUtils2.formatDate(Long.parseLong(comment.getTime()) * 1000L, "yyyy-MM-dd HH:mm:ss")));
		((TextView) view.findViewById(R.id.comment_content_txt)).setText(comment.getContent());
		return view;
	}
}
