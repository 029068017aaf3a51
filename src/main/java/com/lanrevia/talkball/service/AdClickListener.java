/*
 * Opens the sign-up screen when a banner ad is clicked. It passes the ad's link and apply URLs as
 * the "link_url" and "apply_url" extras, and starts the activity from the shared handler's
 * context.
 */
package com.lanrevia.talkball.service;

import android.content.Intent;
import android.view.View;

import com.lanrevia.talkball.activity.SignUpActivity;
import com.lanrevia.talkball.bean.Team;

/**
 * Listener for banner ads clicks
 */
final class AdClickListener implements View.OnClickListener {

	private final Team ad;

	final SlideViewHandler handler;

	AdClickListener(SlideViewHandler handle, Team ad) {
		this.handler = handle;
		this.ad = ad;
	}

	@Override
	public final void onClick(View v) {
		String linkUrl = ad.getUrl();
		String applyUrl = ad.getApplyUrl();
		handler.context.startActivity(
			new Intent(handler.context, SignUpActivity.class).putExtra(
				"link_url", linkUrl).putExtra("apply_url", applyUrl));
	}

}
