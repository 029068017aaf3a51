/*
 * ArrayAdapter backed by the list given at construction. Each row shows a host's avatar, nickname
 * and signature. The base class works on that same list, so callers who change it afterwards must
 * call notifyDataSetChanged.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 主播列表: 头像、昵称和签名
 */
public class HostessAdapter extends ArrayAdapter<User> {

	public HostessAdapter(Context context, ArrayList<User> users) {
		super(context, 0, users);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are rebound in full below.
		if (view == null) {
			view = View.inflate(getContext(), R.layout.item_hostess, null);
		}
		User user = getItem(position);
		ImageUtils.displayImage(user.getMember_logo(), (ImageView) view.findViewById(R.id.hostess_avatar),
				R.drawable.avatar_placeholder);
		((TextView) view.findViewById(R.id.hostess_name)).setText(user.getNick_name());
		((TextView) view.findViewById(R.id.hostess_sign)).setText(user.getSigniture());
		return view;
	}
}
