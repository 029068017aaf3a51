// Stand-in for the EaseMob SDK's HttpFileManager: "downloads" a file message's attachment. In the
// chat replacement an attachment's remote URL is the sender's file on this device (file://...),
// so the download is a copy through java.net.URL (an http URL would work the same way).
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class HttpFileManager {

	public HttpFileManager(Context context, String storageUrl) {
	}

	/**
	 * Runs on the caller's thread; reports progress in percent, then onSuccess(localPath) or onError.
	 */
	public void downloadFile(String remoteUrl, String localPath, String appKey, Map<String, String> headers,
			CloudOperationCallback callback) {
		try {
			URLConnection connection = (remoteUrl.contains("://") ? new URL(remoteUrl)
					: new File(remoteUrl).toURI().toURL()).openConnection();
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					connection.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			long total = connection.getContentLengthLong();
			File target = new File(localPath);
			if (target.getParentFile() != null) {
				target.getParentFile().mkdirs();
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
					done += n;
					if (total > 0) {
						callback.onProgress((int) (done * 100 / total));
					}
				}
			} finally {
				in.close();
				out.close();
			}
			callback.onSuccess(localPath);
		} catch (Exception e) {
			callback.onError(e.toString());
		}
	}
}
