package com.lanrevia.talkball.activity;

import com.easemob.cloud.CloudOperationCallback;

/**
 * Every result is posted to the UI thread because the tasks update views and finish the activity.
 */
final class DownloadCallback
  implements CloudOperationCallback
{
  final DownloadFileTask task;
  
  DownloadCallback(DownloadFileTask paramDownloadFileTask)
  {
    this.task = paramDownloadFileTask;
  }
  
  @Override
  public final void onError(String paramString)
  {
    this.task.activity.runOnUiThread(new DownloadErrorTask(this, paramString));
  }
  
  @Override
  public final void onProgress(int paramInt)
  {
    this.task.activity.runOnUiThread(new ProgressUpdateTask(this, paramInt));
  }
  
  @Override
  public final void onSuccess(String paramString)
  {
    this.task.activity.runOnUiThread(new OpenFileTask(this));
  }
}
