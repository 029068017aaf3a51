/*
 * Adapter for new-friend notifications, covering friend invitations and group requests. It creates
 * a view holder for each inflated row, stores it as the view's tag, and lets the holder bind each
 * invitation. The store passed in is kept here so the accept action can update saved records.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Invitation;
import com.lanrevia.talkball.emc.chat.NewFriendsDao;

/**
 * 新的朋友（好友邀请、入群申请）列表adapter，收到的好友邀请可在行内同意
 */
public final class FriendsMsgAdapter extends ArrayAdapter<Invitation> {
	/**
	 * Read by the accept listener to save a status change.
	 */
	final NewFriendsDao inviteStore;

	public FriendsMsgAdapter(Context context, NewFriendsDao inviteStore) {
		super(context, 0);
		this.inviteStore = inviteStore;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FriendsMsgViewHolder holder;
		if (convertView == null) {
			holder = new FriendsMsgViewHolder(this);
			convertView = View.inflate(getContext(), R.layout.row_invite_msg, null);
			holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.reasonView = (TextView) convertView.findViewById(R.id.message);
			holder.stateButton = (Button) convertView.findViewById(R.id.user_state);
			convertView.setTag(holder);
		} else {
			// Reused rows carry their holder in the tag, so view lookups by id happen only when a
			// row is inflated.
			holder = (FriendsMsgViewHolder) convertView.getTag();
		}
		holder.bind(getItem(position));
		return convertView;
	}
}
