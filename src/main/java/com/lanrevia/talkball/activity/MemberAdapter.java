/*
 * Fills the chat detail member grid from the members list it was given, one cell per user with a
 * name and an avatar image. The list is read on every call, so after it changes the owner must
 * call notifyDataSetChanged to redraw.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.ImageUtils;

import java.util.List;

/**
 * 聊天详情的成员表格: 头像和昵称
 */
final class MemberAdapter extends BaseAdapter {
	final ChatDetailActivity activity;
	private final Context context;
	private final List<User> members;
	/** 1 单聊, 2 群聊 */
	private int chatType;

	MemberAdapter(ChatDetailActivity activity, Context context, List<User> members) {
		this.activity = activity;
		this.context = context;
		this.members = members;
	}

	void setChatType(int chatType) {
		this.chatType = chatType;
	}

	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public User getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused; only new cells inflate item_group_member.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_group_member, null);
		}
		User user = members.get(position);
		((TextView) convertView.findViewById(R.id.tv_member_name)).setText(user.getNick() == null ? user.getUsername() : user.getNick());
		// The image URL comes from getSign, with default_avatar passed as the placeholder
		// resource.
		ImageUtils.displayImage(user.getSign(), (ImageView) convertView.findViewById(R.id.iv_member_avatar), R.drawable.default_avatar);
		return convertView;
	}
}
