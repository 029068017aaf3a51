/*
 * Shows the user's video posts (Weibo items) from the list passed in, with a thumbnail, content,
 * formatted time and like and comment counts per row. In editable mode each row shows a check
 * image whose selected state mirrors the item's isSelected flag; the adapter never changes that
 * flag itself.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Weibo;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.StringUtils;

import java.util.ArrayList;

/**
 * 我的视频列表: 每行缩略图、内容、发布时间和赞、评论数; 编辑状态下显示选择框, 选中与否取帖子的 isSelected
 */
public final class WeiboAdapter extends ArrayAdapter<Weibo> {
	private boolean editable;

	public WeiboAdapter(Context context, ArrayList<Weibo> weibos) {
		// The given list becomes the adapter's backing list, so changes to it show once the
		// adapter is notified.
		super(context, 0, weibos);
	}

	/**
	 * Only stores the flag; rows already on screen keep their check visibility until the caller
	 * notifies the adapter.
	 */
	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(getContext(), R.layout.item_my_video, null);
		}
		// The time string is treated as seconds and multiplied by 1000 for DateUtils2; an empty
		// time shows as blank, while a non-numeric one makes Long.parseLong throw
		// NumberFormatException.
		Weibo weibo = getItem(position);
		ImageUtils.displayImage(weibo.getFile_thumb_path(), (ImageView) view.findViewById(R.id.video_thumb_img),
				R.drawable.logo_default);
		((TextView) view.findViewById(R.id.video_content_txt)).setText(weibo.getContent());
		((TextView) view.findViewById(R.id.video_time_txt)).setText(StringUtils.isEmpty(weibo.getTime()) ? ""
				: DateUtils2.formatDate(Long.parseLong(weibo.getTime()) * 1000L, "yyyy-MM-dd HH:mm"));
		((TextView) view.findViewById(R.id.video_count_txt)).setText(getContext().getString(R.string.weibo_counts,
				weibo.getZan_num(), weibo.getComment_num()));
		ImageView check = (ImageView) view.findViewById(R.id.video_check_img);
		check.setVisibility(editable ? View.VISIBLE : View.GONE);
		check.setSelected(weibo.isSelected());
		return view;
	}
}
