package com.lanrevia.talkball.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;

import java.util.List;

/**
 * 按首字母分组的好友列表, 选中的好友打勾
 */
final class FriendExpandableAdapter extends BaseExpandableListAdapter {
	private final Context context;
	final SelectFriendActivity activity;

	FriendExpandableAdapter(Context context, SelectFriendActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public int getGroupCount() {
		return activity.groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return getFriends(groupPosition).size();
	}

	@SuppressWarnings("unchecked")
	private List<User> getFriends(int groupPosition) {
		return (List<User>) activity.groups.get(groupPosition).get("value");
	}

	@Override
	public Object getGroup(int groupPosition) {
		return activity.groups.get(groupPosition).get("key");
	}

	@Override
	public User getChild(int groupPosition, int childPosition) {
		return getFriends(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_friend_letter, null);
		}
		((TextView) convertView.findViewById(R.id.tv_friend_letter)).setText(String.valueOf(getGroup(groupPosition)));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_select_friend, null);
		}
		User user = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.tv_friend_name)).setText(user.getNick());
		convertView.findViewById(R.id.iv_friend_check).setSelected(user.isSelected());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
