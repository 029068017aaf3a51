/*
 * Binds one invitation into a row. Name and avatar come from locally saved user data when there is
 * any, and the group name is appended for group requests. The button shows the invitation's
 * status, and only a received friend invitation without a group id gets an enabled agree button.
 */
package com.lanrevia.talkball.adapter;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Invitation;
import com.lanrevia.talkball.bean.InviteStatus;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.utils.ImageUtils;

/**
 * 新的朋友列表项ViewHolder
 */
final class FriendsMsgViewHolder {
	final FriendsMsgAdapter adapter;
	ImageView avatarView;
	TextView nameView;
	TextView reasonView;
	Button stateButton;

	FriendsMsgViewHolder(FriendsMsgAdapter adapter) {
		this.adapter = adapter;
	}

	final void bind(Invitation invitation) {
		// 昵称、头像取自本地保存的邀请人资料（收到邀请时已保存）
		User user = UserDao.getInstance(adapter.getContext()).getFromAll(invitation.getUsername());
		// There are two lookups: getFromAll first, then getUser. If both return null, the raw
		// username is used.
		if (user == null) {
			user = UserDao.getInstance(adapter.getContext()).getUser(invitation.getUsername());
		}
		// An empty nick with username u1 and group name G gives "u1 → G".
		String name = user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : invitation.getUsername();
		if (!TextUtils.isEmpty(invitation.getGroupName())) {
			name = name + " → " + invitation.getGroupName();
		}
		nameView.setText(name);
		// When a saved user is found, the avatar comes from that user's sign field; otherwise it
		// comes from the invitation's logo.
		ImageUtils.displayImage2(user != null ? user.getSign() : invitation.getLogo(), avatarView, R.drawable.base_default_head, false);
		reasonView.setText(invitation.getReason());

		// The listener and enabled state are cleared first because holders are reused across rows.
		// Without this, a recycled row could keep another invitation's agree handler.
		stateButton.setOnClickListener(null);
		stateButton.setEnabled(false);
		InviteStatus status = invitation.getStatus();
		if (status == InviteStatus.BEINVITEED && TextUtils.isEmpty(invitation.getGroupId())) {
			// 收到的好友邀请：同意
			stateButton.setText(R.string.agree);
			stateButton.setEnabled(true);
			stateButton.setOnClickListener(new AcceptInvitationListener(adapter, invitation));
		} else if (status == InviteStatus.AGREED) {
			stateButton.setText(R.string.has_agreed);
		} else if (status == InviteStatus.REFUSED) {
			stateButton.setText(R.string.has_refused);
		} else {
			// Any other status, including a group request that is still pending, shows an empty,
			// disabled button.
			stateButton.setText("");
		}
	}
}
