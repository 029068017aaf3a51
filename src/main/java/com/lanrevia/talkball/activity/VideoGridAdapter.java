/*
 * Grid adapter for importing videos that reads the activity's video list on each call. Each cell
 * shows a thumbnail loaded through the activity's video helper, a minutes:seconds duration and a
 * formatted file size. The activity sets the column count and the cell width after the grid is
 * measured. Until a positive width is set, thumbnails keep the size from their layout.
 */
package com.lanrevia.talkball.activity;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.emc.video.VideoItem;

/**
 * 导入视频的表格: 每格视频首帧、时长和大小; 列数和格宽在表格量好宽度后由界面给出
 */
final class VideoGridAdapter extends BaseAdapter {
	final ImportVideoActivity activity;
	private final Context context;
	/**
	 * Column count as set by the activity and read back through getNumColumns.
	 */
	private int numColumns;
	private int itemWidth;

	VideoGridAdapter(ImportVideoActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public int getNumColumns() {
		return numColumns;
	}

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
	}

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	@Override
	public int getCount() {
		return activity.videos.size();
	}

	@Override
	public VideoItem getItem(int position) {
		return activity.videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the video's own id, so a video keeps its id when positions shift.
		return getItem(position).id;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.item_import_video, null);
		}
		VideoItem video = getItem(position);
		ImageView thumb = (ImageView) view.findViewById(R.id.video_thumb);
		if (itemWidth > 0) {
			// The thumbnail height keeps the activity's thumb aspect ratio. With cell width 240
			// and a 96x72 thumb, the height is 240*72/96 = 180. max(1, …) avoids dividing by zero
			// when thumbWidth is 0.
			thumb.setLayoutParams(new android.widget.LinearLayout.LayoutParams(itemWidth,
					itemWidth * activity.thumbHeight / Math.max(1, activity.thumbWidth)));
		}
		// Below, the duration in milliseconds is shown as minutes:seconds: 125000 gives 02:05.
		// Minutes are not folded into hours, so 3725000 gives 62:05.
		activity.videoHelper.loadImage(video.path, thumb);
		((TextView) view.findViewById(R.id.video_duration)).setText(String.format("%02d:%02d", video.duration / 60000, video.duration / 1000 % 60));
		((TextView) view.findViewById(R.id.video_size)).setText(Formatter.formatFileSize(context, video.size));
		// Each bind resets the cell's layout params so a recycled view fills the column width.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		return view;
	}
}
