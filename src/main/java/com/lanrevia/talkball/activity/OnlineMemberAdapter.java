/*
 * Adapts the room member list for display, showing each user's member_logo, with
 * avatar_placeholder as the placeholder, and nick_name. ArrayAdapter works on the list passed in,
 * so changes made to it by the callback appear after notifyDataSetChanged.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.ImageUtils;

import java.util.List;

/**
 * 节目房间里的人: 头像和昵称
 */
final class OnlineMemberAdapter extends ArrayAdapter<User> {
	final OnlineMemberActivity activity;

	OnlineMemberAdapter(Context context, OnlineMemberActivity activity, List<User> members) {
		super(context, 0, members);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled view is reused; only new rows inflate item_show_member.
		if (view == null) {
			view = View.inflate(getContext(), R.layout.item_show_member, null);
		}
		User user = getItem(position);
		ImageUtils.displayImage(user.getMember_logo(), (ImageView) view.findViewById(R.id.member_avatar),
				R.drawable.avatar_placeholder);
		((TextView) view.findViewById(R.id.member_name)).setText(user.getNick_name());
		return view;
	}
}
