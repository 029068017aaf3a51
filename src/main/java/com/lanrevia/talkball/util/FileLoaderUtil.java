/*
 * Caches remote files under the app cache directory. loadFile only queues a url with its callback;
 * execute then serves each url from the cache or starts a FileDownloadAsyncTask for it; cancelAll
 * stops what is still running.
 */
package com.lanrevia.talkball.util;

import android.content.Context;
import android.os.AsyncTask;

import com.lanrevia.talkball.utils.Md5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 把网络文件(视频等)下载到本地缓存目录, 已缓存的直接返回本地文件
 */
public final class FileLoaderUtil {

	public interface FileLoadCallback {
		void onFileLoaded(String url, File file);

		void onFileFailed(String url);
	}

	private final Context context;
	/**
	 * urls and callbacks are parallel lists: entry i of one belongs to entry i of the other.
	 */
	private final List<String> urls = new ArrayList<String>();
	private final List<FileLoadCallback> callbacks = new ArrayList<FileLoadCallback>();
	private final List<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();

	public FileLoaderUtil(Context context) {
		this.context = context;
	}

	private static File getCacheDir(Context context) {
		return new File(context.getCacheDir(), "file_cache");
	}

	/**
	 * 加入一个下载, execute 时开始
	 */
	public void loadFile(String url, FileLoadCallback callback) {
		urls.add(url);
		callbacks.add(callback);
	}

	public void execute() {
		File dir = getCacheDir(context);
		dir.mkdirs();
		for (int i = 0; i < urls.size(); i++) {
			final String url = urls.get(i);
			final FileLoadCallback callback = callbacks.get(i);
			// The cache name depends only on the url, so the same url always maps to the same
			// file.
			final File file = new File(dir, Md5Utils.md5(url));
			// A cache hit calls back at once, inside execute, before any download has finished.
			if (file.exists()) {
				callback.onFileLoaded(url, file);
				continue;
			}
			// The download goes to a .tmp file and is renamed only on success, so a file under the
			// final name is a finished download.
			File temp = new File(dir, file.getName() + ".tmp");
			tasks.add(new FileDownloadAsyncTask(url, temp, new FileDownloadAsyncTask.CallBack() {
				@Override
				public void onPreExcute() {
				}

				@Override
				public void onPostExcute(boolean result) {
					if (result && temp.renameTo(file)) {
						callback.onFileLoaded(url, file);
					} else {
						callback.onFileFailed(url);
					}
				}
			}).execute());
		}
		// The queue is emptied so a later execute does not load these urls again; tasks are kept
		// for cancelAll.
		urls.clear();
		callbacks.clear();
	}

	/**
	 * 取消所有未完成的下载
	 */
	public void cancelAll() {
		urls.clear();
		callbacks.clear();
		for (AsyncTask<?, ?, ?> task : tasks) {
			// A cancelled task never reaches onPostExcute, so its callback gets neither loaded nor
			// failed.
			task.cancel(true);
		}
		tasks.clear();
	}

	/**
	 * 删除缓存的文件
	 */
	public static void clearCache(Context context) {
		File[] files = getCacheDir(context).listFiles();
		// listFiles returns null when the directory does not exist yet.
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
