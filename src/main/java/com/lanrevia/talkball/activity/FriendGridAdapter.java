package com.lanrevia.talkball.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.ImageUtils;

/**
 * 已选好友的表格: 头像和昵称
 */
final class FriendGridAdapter extends BaseAdapter {
	final SelectFriendActivity activity;

	FriendGridAdapter(SelectFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.selectedUsers.size();
	}

	@Override
	public User getItem(int position) {
		return activity.selectedUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.item_group_member, null);
		}
		User user = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_member_name)).setText(user.getNick());
		ImageUtils.displayImage(user.getSign(), (ImageView) convertView.findViewById(R.id.iv_member_avatar), R.drawable.default_avatar);
		return convertView;
	}
}
