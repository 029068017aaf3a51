package com.lanrevia.talkball.activity;

import android.view.View;

/**
 * 裁剪界面的旋转按钮: 每次转90度
 */
final class CropClickListener implements View.OnClickListener {
	private final AvatarCuttingActivity activity;

	CropClickListener(AvatarCuttingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cropView.rotate(90);
	}
}
