/*
 * Lists the device's videos from the media store in a grid whose first cell records a new one with
 * the camera. onCreate reads the store into videos once, and the grid's adapter, scroll listener
 * and layout listener are each handed this fragment. A tap on a listed video, or a finished
 * recording, passes a 10 MB size check and then returnVideo. returnVideo checks that the file
 * exists, sets the path and whole-second duration as the activity result and finishes the
 * activity.
 */
package com.lanrevia.talkball.emc;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.emc.video.VideoItem;
import com.lanrevia.talkball.emc.video.VideoThumbnailLoader;
import com.lanrevia.talkball.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本机视频网格：第一格拍摄录像，其余为媒体库中的视频；选中一段后把路径(path)和时长(dur，秒)交回启动者。
 */
public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Matches the capture activity's reply in onActivityResult; results with any other request
	 * code are ignored.
	 */
	private static final int REQUEST_CODE_RECORD = 100;
	/** 可发送的视频大小上限 */
	private static final int MAX_SIZE = 10 * 1024 * 1024;

	/**
	 * Column width in pixels from resources; also the square size the thumbnail loader scales
	 * first frames to.
	 */
	int columnWidth;
	int spacing;
	ImageGridAdapter adapter;
	VideoThumbnailLoader imageLoader;
	/**
	 * Media store rows in cursor order; grid position p above 0 maps to index p - 1 because
	 * position 0 is the record cell.
	 */
	List<VideoItem> videos = new ArrayList<VideoItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		columnWidth = getResources().getDimensionPixelSize(R.dimen.video_grid_column_width);
		spacing = getResources().getDimensionPixelSize(R.dimen.video_grid_spacing);
		imageLoader = new VideoThumbnailLoader(getActivity(), columnWidth);
		adapter = new ImageGridAdapter(this, getActivity());
		// The query runs synchronously on the main thread during onCreate, so the list is filled
		// before onCreateView attaches the adapter to the grid.
		loadVideos();
	}

	private void loadVideos() {
		// A null projection returns every column; rows come in the media store's default video
		// sort order.
		Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null,
				null, MediaStore.Video.DEFAULT_SORT_ORDER);
		// query can return null, and the list then stays empty.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			VideoItem item = new VideoItem();
			item.id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
			item.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
			item.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
			item.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
			// Sizes above Integer.MAX_VALUE are clamped before the int cast instead of wrapping to
			// a negative number; a clamped size still exceeds MAX_SIZE and is rejected on tap.
			item.size = (int) Math.min(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)),
					Integer.MAX_VALUE);
			// The thumbnail source is the video file itself; the loader takes the first frame from
			// this path.
			item.thumbnailUrl = item.path;
			videos.add(item);
		}
		// Closed after the last row so the cursor is not kept open for the fragment's lifetime.
		cursor.close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_grid_fragment, container, false);
		GridView gridView = (GridView) view.findViewById(R.id.video_grid);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(new GridScrollListener(this));
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ColumnCountLayoutListener(this, gridView));
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the record cell: it launches the system video capture, and the reply
		// arrives in onActivityResult under REQUEST_CODE_RECORD.
		if (position == 0) {
			startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_CODE_RECORD);
			return;
		}
		VideoItem item = videos.get(position - 1);
		// Example: a 12,000,000-byte video exceeds MAX_SIZE (10,485,760), so only a toast shows
		// and the activity stays open.
		if (item.size > MAX_SIZE) {
			ToastUtils.showToast(getActivity(), "视频文件不能超过10M", Toast.LENGTH_SHORT);
			return;
		}
		// Duration is in milliseconds; integer division truncates, so 65,400 ms is returned as 65
		// seconds.
		returnVideo(item.path, item.duration / 1000);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Proceeds only when the capture succeeded and returned a content URI; a cancelled
		// recording does nothing.
		if (requestCode == REQUEST_CODE_RECORD && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			// The projection order fixes the column indices: 0 is the file path, 1 the duration in
			// ms.
			Cursor cursor = getActivity().getContentResolver().query(data.getData(),
					new String[] { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String path = cursor.getString(0);
					// A null path skips the size check and is rejected in returnVideo;
					// File.length() is 0 for a missing file, so that case also reaches
					// returnVideo.
					if (path != null && new File(path).length() > MAX_SIZE) {
						ToastUtils.showToast(getActivity(), "视频文件不能超过10M", Toast.LENGTH_SHORT);
					} else {
						returnVideo(path, cursor.getInt(1) / 1000);
					}
				}
				// Closed whether or not a row was found.
				cursor.close();
			}
		}
	}

	private void returnVideo(String path, int seconds) {
		// Checked for both sources: a media store row can point at a file deleted since, and a
		// recording's path can be null.
		if (path == null || !new File(path).exists()) {
			ToastUtils.showToast(getActivity(), "找不到该视频", Toast.LENGTH_SHORT);
			return;
		}
		// The result extras are path and dur (int seconds); setResult has to come before finish
		// for the result to reach the caller.
		getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("path", path).putExtra("dur", seconds));
		getActivity().finish();
	}
}
