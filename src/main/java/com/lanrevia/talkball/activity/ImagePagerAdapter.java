/*
 * Supplies one ImageDetailFragment per photo in the given list, built from that photo's file URL.
 * The adapter reads the same ArrayList object it was given, so changes to that list show after
 * notifyDataSetChanged.
 */
package com.lanrevia.talkball.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.lanrevia.talkball.bean.Photo;
import com.lanrevia.talkball.fragment.ImageDetailFragment;

import java.util.ArrayList;

/**
 * 图片浏览的各页: 每张照片一页大图; 删了照片后各页重建
 */
final class ImagePagerAdapter extends FragmentStatePagerAdapter {
	final ImagePagerActivity activity;
	private final ArrayList<Photo> photos;

	ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm, ArrayList<Photo> photos) {
		super(fm);
		this.activity = activity;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Fragment getItem(int position) {
		return ImageDetailFragment.newInstance(photos.get(position).getFile_url());
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE for every page makes the pager drop and rebuild all pages on
		// notifyDataSetChanged, so after a photo is removed no page keeps showing it.
		return POSITION_NONE;
	}
}
