package com.lanrevia.talkball.activity;

final class ProgressUpdateTask
  implements Runnable
{
  final DownloadCallback callback;
  private final int progress;
  
  ProgressUpdateTask(DownloadCallback paramDownloadCallback, int paramInt)
  {
    this.callback = paramDownloadCallback;
    this.progress = paramInt;
  }
  
  @Override
  public final void run()
  {
    // The callback's value goes to the bar unchanged.
    this.callback.task.activity.progressBar.setProgress(this.progress);
  }
}
