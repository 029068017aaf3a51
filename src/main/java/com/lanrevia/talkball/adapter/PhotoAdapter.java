package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Photo;
import com.lanrevia.talkball.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员相册的照片格
 */
public class PhotoAdapter extends BaseAdapter {
	private final Context context;
	private List<Photo> photos = new ArrayList<Photo>();

	public PhotoAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<Photo> photos) {
		this.photos = photos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Photo getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.item_photo, null);
		}
		ImageUtils.displayImage(photos.get(position).getFile_url(), (ImageView) view.findViewById(R.id.photo), 0);
		return view;
	}
}
