/*
 * Dialog click listener for UserInformationActivity whose onClick is empty, so pressing its button
 * runs no code beyond what the dialog itself does.
 */
package com.lanrevia.talkball.activity;

import android.content.DialogInterface;

final class UserInformationNoopClickListener implements android.content.DialogInterface.OnClickListener
{
	final UserInformationActivity activity;

	UserInformationNoopClickListener(final UserInformationActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{}
}
