/*
 * Broadcast receiver that acts only on the ui_updata_right_user_action action. It marks
 * UserInformationActivity as changed, copies a non-empty member_logo extra into the activity's
 * account, and passes the account to the list adapter.
 */
package com.lanrevia.talkball.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class UserInformationUpdateReceiver extends BroadcastReceiver
{
	final UserInformationActivity activity;

	UserInformationUpdateReceiver(final UserInformationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(final Context context, final Intent intent)
	{
		if(intent == null || !"ui_updata_right_user_action".equals(intent.getAction()))
			return;

		activity.markChanged(true);
		final String memberLogo = intent.getStringExtra("member_logo");
		if(!TextUtils.isEmpty(memberLogo))
			activity.account.setMemberLogo(memberLogo);

		activity.adapter.setAccount(activity.account);
	}
}
