/*
 * Adapter for JSON picture items that belong to one Order; creating and filling rows is handed to
 * PictureViewHolder, which is given the adapter itself.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrevia.talkball.bean.Order;

import org.json.JSONObject;

/**
 * 比赛热图的瀑布流: 每项一张图及其上传者、赞数; 点图看大图, 点头像看用户
 */
public final class ResultAdapter extends ArrayAdapter<JSONObject> {

	/**
	 * 所属的比赛, 看大图时带上两队名
	 */
	final Order source;

	/**
	 * Created once per adapter, with the adapter passed in, rather than once per row.
	 */
	final View.OnClickListener clickListener = new ImageClickListener(this);

	public ResultAdapter(Context context, Order source) {
		super(context, 0);
		this.source = source;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder;
		// A new holder is stored as the row's tag so a recycled row can get it back;
		// bind(position) then runs on both paths.
		if (convertView == null) {
			holder = new PictureViewHolder(this);
			convertView = holder.inflate();
			convertView.setTag(holder);
		} else {
			holder = (PictureViewHolder) convertView.getTag();
		}
		holder.bind(position);
		return convertView;
	}
}
