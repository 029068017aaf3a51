/*
 * Lists the device's videos from MediaStore in a grid with lazily loaded thumbnails, and forwards
 * the chosen video's path to PublishWeiboActivity. onCreate calls initTitleBar first, because it
 * sets the layout and finds gridView. It then queries the videos ordered by display name, attaches
 * VideoGridAdapter, and creates a VideoThumbnailLoader with a memory cache. A scroll listener
 * pauses thumbnail loading while the grid moves. A layout listener sizes the columns once the grid
 * has a measured width. onDestroy cancels the loader's tasks and closes its cache.
 */
package com.lanrevia.talkball.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.emc.video.ThumbnailCacheParams;
import com.lanrevia.talkball.emc.video.VideoItem;
import com.lanrevia.talkball.emc.video.VideoThumbnailLoader;
import com.lanrevia.talkball.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 导入视频页
 */
@PageAnalytics(label="导入视频")
public class ImportVideoActivity extends TitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	VideoThumbnailLoader videoHelper;
	// 缩略图宽度
	int thumbWidth;
	// 缩略图高度
	int thumbHeight;
	List<VideoItem> videos;
	VideoGridAdapter adapter;
	GridView gridView;

	private void loadVideos() {
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
				MediaStore.Video.Media.DISPLAY_NAME);
		// A null cursor shows the directory-error toast. An empty cursor just leaves videos empty,
		// with no message.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
					String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
					String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
					int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
					// 超过int范围的大小按最大值计，避免溢出后绕过大小限制
					int size = (int) Math.min(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)),
							Integer.MAX_VALUE);

					VideoItem video = new VideoItem();
					video.id = id;
					video.title = title;
					video.path = path;
					video.duration = duration;
					video.size = size;

					videos.add(video);
				} while (cursor.moveToNext());
			}
		} else {
			ToastUtils.show(getApplicationContext(), getResources().getString(R.string.video_dir_error));
		}
		if (cursor != null)
			cursor.close();
	}
	
	@Override
	protected void initTitleBar() {
		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.activity_import_video);
		super.initTitleBar();
		super.setupBackButton();
		
		setTitleText(R.id.title_text, getResources().getString(R.string.import_video_title));
		
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// When scrolling stops, loading resumes and the grid refreshes so visible cells
				// fetch their thumbnails. Any other state pauses loading.
				if (scrollState == SCROLL_STATE_IDLE) {
					videoHelper.setPaused(false);
					adapter.notifyDataSetChanged();
				} else {
					videoHelper.setPaused(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		
		gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				// Columns are computed once. Before layout the width is 0, which gives 0 columns,
				// so the listener stays until a real width arrives.
				if (adapter.getNumColumns() <= 0) {
					int columnSpacing = getResources().getDimensionPixelSize(R.dimen.scan_video_item_thumb_column_spacing);
					int width = gridView.getWidth();
					// This is integer division, so the floor does nothing. For example, width
					// 1080, spacing 8 and thumbWidth 200 give 1088/208 = 5 columns, and a column
					// width of 1080/5 - 8 = 208.
					int numColumns = (int) Math.floor((width + columnSpacing) / (thumbWidth + columnSpacing));
					if (numColumns > 0) {
						int columnWidth = (width / numColumns) - columnSpacing;
						adapter.setNumColumns(numColumns);
						adapter.setItemWidth(columnWidth);
						adapter.notifyDataSetChanged();
						// Below API 16 only the older removal method exists.
						if (Build.VERSION.SDK_INT < 16) {
							gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						} else {
							gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}
					}
				}
			}
		});
	}

	@Override
	protected void setupBackButton() {
		// Replaces the back icon with navi_back_btn.
		super.setImageButton(R.id.title_back_icon, R.drawable.navi_back_btn);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 初始化标题栏
		initTitleBar();
		setupBackButton();
		
		// 初始化简略图及视频
		thumbWidth = getResources().getDimensionPixelSize(R.dimen.scan_video_item_thumb_width);
		thumbHeight = getResources().getDimensionPixelSize(R.dimen.scan_video_item_thumb_height);
		videos = new ArrayList<VideoItem>();
		loadVideos();
		// 设置列表适配器
		adapter = new VideoGridAdapter(this, this);
		gridView.setAdapter(adapter);
		// 初始化缩略图缓存实例
		ThumbnailCacheParams cacheConfig = new ThumbnailCacheParams();
		cacheConfig.setMemoryCachePercent(0.25f); // 分配25%内存用于内存缓存
		videoHelper = new VideoThumbnailLoader(this, thumbWidth);
		videoHelper.setLoadingImage(R.drawable.scan_video_item_loading_thumb_image);
		videoHelper.addThumbnailCache(getSupportFragmentManager(), cacheConfig);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		videoHelper.cancelTasks();
		videoHelper.closeCache();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		VideoItem video = videos.get(position);
		// The limit is 3*1024*1024 = 3,145,728 bytes. Larger videos show a toast and the screen
		// stays open.
		if(video.size > 3*1024*1024){
			ToastUtils.show(getApplicationContext(), getResources().getString(R.string.video_too_large));
		}else {
			Intent intent = new Intent(this, PublishWeiboActivity.class);
			Bundle bundle = new Bundle();
			// The "path" extra is only added when the path is non-empty.
			if (!TextUtils.isEmpty(video.path))
				bundle.putString("path", video.path);
			intent.putExtras(bundle);
			startActivity(intent);
			// This screen finishes, so pressing back from the publish screen does not return to
			// the picker.
			finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Unpauses the thumbnail loader and redraws the grid whenever the screen comes back to the
		// front.
		videoHelper.setPaused(false);
		adapter.notifyDataSetChanged();
	}
	
}
