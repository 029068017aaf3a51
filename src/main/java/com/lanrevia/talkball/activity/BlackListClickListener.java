/*
 * Click handler that opens the blacklist screen in front of the contact screen it was built with,
 * without asking for a result back.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.view.View;

final class BlackListClickListener implements View.OnClickListener {

	final MyContactActivity activity;
	
	BlackListClickListener(MyContactActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		//打开黑名单
		activity.startActivity(new Intent(activity, BlackListActivity.class));
	}
}
