/*
 * After a successful download, passes the local file to the SDK's file opener on the UI thread and
 * then closes the download screen.
 */
package com.lanrevia.talkball.activity;

import com.easemob.util.FileUtils;

final class OpenFileTask
  implements Runnable
{
  final DownloadCallback callback;
  
  OpenFileTask(DownloadCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final void run()
  {
    FileUtils.openFile(this.callback.task.activity.localFile, this.callback.task.activity);
    this.callback.task.activity.finish();
  }
}
