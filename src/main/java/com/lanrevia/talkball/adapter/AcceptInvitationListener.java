/*
 * Accepts a friend invitation when its row button is tapped. The click disables the button and
 * starts a thread running this object, so the chat SDK call runs off the UI thread. On failure, a
 * toast with the error appears and the list is redrawn. On success, the stored record and the
 * in-memory invitation are set to AGREED on the UI thread, and the list is redrawn.
 */
package com.lanrevia.talkball.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Invitation;
import com.lanrevia.talkball.bean.InviteStatus;
import com.lanrevia.talkball.utils.ToastUtils;

/**
 * 同意好友邀请：环信同意后把通知记录标为已同意
 */
final class AcceptInvitationListener implements View.OnClickListener, Runnable {
	final FriendsMsgAdapter adapter;
	private final Invitation invitation;

	AcceptInvitationListener(FriendsMsgAdapter adapter, Invitation invitation) {
		this.adapter = adapter;
		this.invitation = invitation;
	}

	@Override
	public final void onClick(View v) {
		v.setEnabled(false);
		new Thread(this).start();
	}

	@Override
	public final void run() {
		// The adapter's context must be an Activity, because runOnUiThread is needed here.
		final Activity activity = (Activity) adapter.getContext();
		try {
			EMChatManager.getInstance().acceptInvitation(invitation.getUsername());
		} catch (final Exception e) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils.showToast(activity, activity.getString(R.string.agree_failed) + e.getMessage(), 0);
					// Redrawing rebinds the row, and since the status is still pending, the agree
					// button is enabled again.
					adapter.notifyDataSetChanged();
				}
			});
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ContentValues values = new ContentValues();
				// The status is stored as the enum ordinal, so reordering InviteStatus would
				// change what saved rows mean.
				values.put("status", InviteStatus.AGREED.ordinal());
				// parseInt throws if the invitation id is not numeric.
				adapter.inviteStore.updateById(Integer.parseInt(invitation.getId()), values);
				invitation.setStatus(InviteStatus.AGREED);
				adapter.notifyDataSetChanged();
			}
		});
	}
}
