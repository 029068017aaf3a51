/*
 * Opens the image pager at the tapped position of the photo grid, so browsing starts from that
 * photo.
 */
package com.lanrevia.talkball.fragment;

import android.view.View;

import com.huewu.pla.lib.PLA_AdapterView;

/**
 * 点相册里的照片, 从这张起翻看全部照片
 */
final class PhotoItemClickListener implements PLA_AdapterView.OnItemClickListener {
	final UserPhotoFragment fragment;

	PhotoItemClickListener(UserPhotoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
		fragment.openImagePager(position);
	}
}
