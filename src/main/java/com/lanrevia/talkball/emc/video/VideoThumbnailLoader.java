/*
 * Loads first-frame thumbnails of video files into ImageViews off the main thread. loadImage tags
 * the view with the path and serves a cached bitmap at once. Otherwise it shows the placeholder
 * and, unless paused, starts an AsyncTask that grabs the frame, scales it to an imageSize square
 * and caches it. The task shows the frame only if the view still carries the same tag. tasks holds
 * running loads for cancelTasks, and the cache holds 32 entries until addThumbnailCache resizes
 * it.
 */
package com.lanrevia.talkball.emc.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * 视频缩略图加载：在后台取视频首帧（缩放到 imageSize），放进内存缓存后显示；暂停时不再开始新的加载。
 */
public class VideoThumbnailLoader {
	private final Context context;
	private int imageSize;
	private boolean pauseWork;
	/**
	 * sizeOf is not overridden, so the limit counts bitmaps, not bytes.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);

	public VideoThumbnailLoader(Context context, int imageSize) {
		this.context = context;
		this.imageSize = imageSize;
	}

	public void setImageSize(int size) {
		imageSize = size;
	}

	public void setPauseWork(boolean pause) {
		pauseWork = pause;
	}

	public void setPaused(boolean paused) {
		setPauseWork(paused);
	}

	private int loadingImage;

	/** 取到首帧前显示的图 */
	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	/** 按参数给的内存比例设内存缓存的大小(按每张 imageSize 见方的图计) */
	public void addThumbnailCache(android.support.v4.app.FragmentManager fragmentManager, ThumbnailCacheParams params) {
		// Entries = cache bytes / (4 bytes per pixel × imageSize²), at least 1; e.g. 6,710,886
		// bytes with imageSize 200 gives 6,710,886 / 160,000 = 41 bitmaps.
		cache.resize((int) Math.max(1, params.getMemoryCacheSize() / Math.max(1L, 4L * imageSize * imageSize)));
	}

	private final java.util.List<AsyncTask<?, ?, ?>> tasks = new java.util.ArrayList<AsyncTask<?, ?, ?>>();

	/** 取消还没完成的加载 */
	public void cancelTasks() {
		for (AsyncTask<?, ?, ?> task : tasks) {
			task.cancel(true);
		}
		tasks.clear();
	}

	public void closeCache() {
		cache.evictAll();
	}

	/** path 为视频文件路径；图先用控件已有的占位图，取到首帧后替换（控件已换给别的视频时不替换） */
	public void loadImage(final String path, final ImageView imageView) {
		if (path == null) {
			return;
		}
		// The tag marks which path the view now shows; when a recycled view gets a new path, an
		// older task's result no longer matches and is not drawn into it.
		imageView.setTag(path);
		Bitmap bitmap = cache.get(path);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		if (loadingImage != 0) {
			imageView.setImageResource(loadingImage);
		}
		// While paused the placeholder stays and no task starts; a later loadImage call is needed
		// to fill the view.
		if (pauseWork) {
			return;
		}
		tasks.add(new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
				// A null frame, or an imageSize of zero or less, is returned unscaled.
				return frame == null || imageSize <= 0 ? frame
						: ThumbnailUtils.extractThumbnail(frame, imageSize, imageSize);
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				// onPostExecute runs on the main thread, like the other uses of tasks; a cancelled
				// task skips it, which is why cancelTasks clears the list itself.
				tasks.remove(this);
				if (result != null) {
					cache.put(path, result);
					if (path.equals(imageView.getTag())) {
						imageView.setImageBitmap(result);
					}
				}
			}
		}.execute());
	}
}
