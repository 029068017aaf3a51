/*
 * Response listener that init registers for client-to-server replies. Its results go to
 * onRecvCmdJava tagged C2S_RESPONSE, the same tag that multi-room replies from AVMSFNetwork$12
 * carry.
 */
package com.tencent.av.sdk;

import android.util.Log;

import com.tencent.openqq.IMError;
import com.tencent.openqq.IMPushListener;

class AVMSFNetwork$9 implements IMPushListener
{
  final AVMSFNetwork network;

  AVMSFNetwork$9(AVMSFNetwork network)
  {
    this.network = network;
  }

  @Override
  public void onError(IMError error, String msg)
  {
    Log.e(AVMSFNetwork.LOGTAG, "recv c2s rsp failed.");
    network.onRecvCmdJava(false, null, AVMSFNetwork$CMD_TYPE.C2S_RESPONSE.ordinal());
  }

  @Override
  public void onRecv(byte[] data)
  {
    Log.i(AVMSFNetwork.LOGTAG, "recv c2s rsp successfully.");
    network.onRecvCmdJava(true, data, AVMSFNetwork$CMD_TYPE.C2S_RESPONSE.ordinal());
  }
}
