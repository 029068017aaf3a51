/*
 * Static check of whether grid thumbnails keep loading during a fling: true from API 11 upward.
 */
package com.lanrevia.talkball.emc.video;

import android.os.Build;

/**
 * 缩略图加载策略。
 */
public final class MediaLoadPolicy {

	private MediaLoadPolicy() {
	}

	/** 快速滑动时是否照常加载缩略图（新系统解码够快） */
	public static boolean canLoadWhileFlinging() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
