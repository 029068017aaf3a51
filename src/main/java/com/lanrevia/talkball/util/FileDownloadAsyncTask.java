/*
 * Downloads one URL into one file on a background thread. It reports start and the result through
 * CallBack on the UI thread.
 */
package com.lanrevia.talkball.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 后台把一个url下载到文件
 */
public final class FileDownloadAsyncTask extends AsyncTask<Void, Void, Boolean> {

	public interface CallBack {
		void onPreExcute();

		void onPostExcute(boolean result);
	}

	private final String url;
	private final File file;
	private final CallBack callBack;

	public FileDownloadAsyncTask(String url, File file, CallBack callBack) {
		this.url = url;
		this.file = file;
		this.callBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground starts.
		callBack.onPreExcute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a failed open or read, removes whatever was written, so
			// callers get false and no partial file.
			file.delete();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Not called for a cancelled task; AsyncTask calls onCancelled instead.
		callBack.onPostExcute(result);
	}
}
