/*
 * Bridges the cloud download events to the file screen. Each event is wrapped in its own Runnable
 * and posted with runOnUiThread, so error, progress and success handling touch the views on the UI
 * thread.
 */
package com.lanrevia.talkball.activity;

import com.easemob.cloud.CloudOperationCallback;

final class DownloadCallback
  implements CloudOperationCallback
{
  final DownloadFileTask task;
  
  DownloadCallback(DownloadFileTask task)
  {
    this.task = task;
  }
  
  @Override
  public final void onError(String error)
  {
    this.task.activity.runOnUiThread(new DownloadErrorTask(this, error));
  }
  
  @Override
  public final void onProgress(int progress)
  {
    this.task.activity.runOnUiThread(new ProgressUpdateTask(this, progress));
  }
  
  @Override
  public final void onSuccess(String result)
  {
    this.task.activity.runOnUiThread(new OpenFileTask(this));
  }
}
