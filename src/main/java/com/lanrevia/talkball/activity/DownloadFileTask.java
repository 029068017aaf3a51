/*
 * Downloads a file message's remote content to its local path, using the SDK storage URL and app
 * key. Results go through a DownloadCallback that reaches back to this task's activity.
 */
package com.lanrevia.talkball.activity;

import com.easemob.chat.EMChatConfig;
import com.easemob.chat.FileMessageBody;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

final class DownloadFileTask
  implements Runnable
{
  final ShowNormalFileActivity activity;
  private final FileMessageBody fileBody;
  /**
   * Extra request parameters, passed to downloadFile as given.
   */
  private final Map params;
  
  DownloadFileTask(ShowNormalFileActivity activity, FileMessageBody fileBody, Map params)
  {
    this.activity = activity;
    this.fileBody = fileBody;
    this.params = params;
  }
  
  @Override
  public final void run()
  {
    new HttpFileManager(this.activity, EMChatConfig.getInstance().getStorageUrl()).downloadFile(this.fileBody.getRemoteUrl(), this.fileBody.getLocalUrl(), EMChatConfig.getInstance().APPKEY, this.params, new DownloadCallback(this));
  }
}
