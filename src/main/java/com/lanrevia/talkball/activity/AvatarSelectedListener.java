package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.helper.AvatarSelector;
import com.lanrevia.talkball.utils.ImageUtils;

/**
 * 完善资料页: 上传后的新头像显示出来
 */
final class AvatarSelectedListener implements AvatarSelector.OnAvatarSelectedListener {
	private final RegisterUserInfoActivity activity;

	AvatarSelectedListener(RegisterUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAvatarSelected(String avatarUrl) {
		ImageUtils.displayImage(avatarUrl, activity.avatarImage, R.drawable.ab_ic_launcher);
	}
}
