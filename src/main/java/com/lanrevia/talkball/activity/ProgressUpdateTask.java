/*
 * Pushes one download progress value onto the file screen's progress bar; one instance is made per
 * progress callback and runs on the UI thread.
 */
package com.lanrevia.talkball.activity;

final class ProgressUpdateTask
  implements Runnable
{
  final DownloadCallback callback;
  private final int progress;
  
  ProgressUpdateTask(DownloadCallback callback, int progress)
  {
    this.callback = callback;
    this.progress = progress;
  }
  
  @Override
  public final void run()
  {
    this.callback.task.activity.progressBar.setProgress(this.progress);
  }
}
