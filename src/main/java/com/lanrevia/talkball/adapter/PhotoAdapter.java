/*
 * Fills a grid of member photos, loading each photo's file URL into the row's ImageView through
 * ImageUtils.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Photo;
import com.lanrevia.talkball.utils.ImageUtils;

import java.util.List;

/**
 * 会员相册的照片格
 */
public class PhotoAdapter extends ArrayAdapter<Photo> {
	public PhotoAdapter(Context context) {
		super(context, 0);
	}

	/**
	 * Replaces the whole content, clear first and then addAll, so the adapter holds exactly the
	 * given photos in their order.
	 */
	public void setData(List<Photo> photos) {
		clear();
		addAll(photos);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(getContext(), R.layout.item_photo, null);
		}
		// Runs for every position, recycled rows included, so each ImageView is always handed the
		// URL of the item now shown.
		ImageUtils.displayImage(getItem(position).getFile_url(), (ImageView) view.findViewById(R.id.photo), 0);
		return view;
	}
}
