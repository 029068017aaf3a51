/*
 * Runs on the UI thread after a failed download: it removes any partial local file, shows the
 * failure message and closes the file screen.
 */
package com.lanrevia.talkball.activity;

import android.widget.Toast;

import com.lanrevia.talkball.utils.ToastUtils;

final class DownloadErrorTask
  implements Runnable
{
  final DownloadCallback callback;
  private final String msg;
  
  DownloadErrorTask(DownloadCallback callback, String msg)
  {
    this.callback = callback;
    this.msg = msg;
  }
  
  @Override
  public final void run()
  {
    // Remove the partially downloaded file
    if ((this.callback.task.activity.localFile != null) && (this.callback.task.activity.localFile.exists())) {
      this.callback.task.activity.localFile.delete();
    }
    ToastUtils.showToast(this.callback.task.activity, "下载文件失败: " + this.msg, Toast.LENGTH_SHORT);
    // Finishing here means the screen never stays open on an incomplete file.
    this.callback.task.activity.finish();
  }
}
