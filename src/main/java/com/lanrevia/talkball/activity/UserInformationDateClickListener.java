package com.lanrevia.talkball.activity;

import android.content.DialogInterface;

import com.calendar.time.WheelMain;

/**
 * Confirm button of the birthday picker dialog.
 */
final class UserInformationDateClickListener implements android.content.DialogInterface.OnClickListener
{
	final UserInformationActivity activity;
	private final WheelMain wheel;

	UserInformationDateClickListener(final UserInformationActivity activity, final WheelMain wheel)
	{
		this.activity = activity;
		this.wheel = wheel;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		// Stores the wheel's time on the account (birthday is kept in country, as UserDao fills it) and
		// submits the whole account for update.
		activity.account.setCountry(wheel.getTime());
		activity.saveAccount(activity.account);
	}
}
