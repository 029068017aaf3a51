package com.lanrevia.talkball.activity;

import com.hsl.picker.widget.AddressPickerDialog;

/**
 * 完善资料页: 选好的籍贯填入
 */
final class AddressPickedListener implements AddressPickerDialog.OnPickListener {
	private final RegisterUserInfoActivity activity;

	AddressPickedListener(RegisterUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPick(String address) {
		activity.addressText.setText(address);
	}
}
