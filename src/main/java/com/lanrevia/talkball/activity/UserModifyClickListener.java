/*
 * Click listener that calls rotate(90) on UserModifyActivity's crop view on every tap.
 */
package com.lanrevia.talkball.activity;

import android.view.View;

final class UserModifyClickListener implements View.OnClickListener
{
	final UserModifyActivity activity;

	UserModifyClickListener(final UserModifyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final View view)
	{
		activity.cropView.rotate(90);
	}
}
