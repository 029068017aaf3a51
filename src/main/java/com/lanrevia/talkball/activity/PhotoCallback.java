/*
 * Receives the avatar URL that AvatarSelector reports and loads it into the profile activity's
 * avatarView, passing the avatar drawable as the fallback resource.
 */
package com.lanrevia.talkball.activity;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.helper.AvatarSelector;
import com.lanrevia.talkball.utils.ImageUtils;

/**
 * 个人档的新头像上传后显示它
 */
final class PhotoCallback implements AvatarSelector.OnAvatarSelectedListener {
	private final PersonDocumentActivity activity;

	PhotoCallback(PersonDocumentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAvatarSelected(String avatarUrl) {
		ImageUtils.displayImage(avatarUrl, activity.avatarView, R.drawable.avatar);
	}
}
