package com.lanrevia.talkball.activity;

import com.hsl.picker.widget.DatePickerDialog;

/**
 * 完善资料页: 选好的生日填入
 */
final class BirthdayPickedListener implements DatePickerDialog.OnPickListener {
	private final RegisterUserInfoActivity activity;

	BirthdayPickedListener(RegisterUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(String date) {
		activity.birthdayText.setText(date);
	}
}
