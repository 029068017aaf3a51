/*
 * Listener that sendCmd attaches to multi-room requests. It forwards both outcomes to the network
 * tagged as a C2S response, with null data on error. The error details are only logged in outline.
 */
package com.tencent.av.sdk;

import android.util.Log;

import com.tencent.openqq.IMCmdListener;
import com.tencent.openqq.IMError;

class AVMSFNetwork$12 implements IMCmdListener
{
  final AVMSFNetwork network;

  AVMSFNetwork$12(AVMSFNetwork network)
  {
    this.network = network;
  }

  @Override
  public void onError(IMError error, String msg)
  {
    Log.e(AVMSFNetwork.LOGTAG, "send c2s req failed.");
    network.onRecvCmdJava(false, null, AVMSFNetwork$CMD_TYPE.C2S_RESPONSE.ordinal());
  }

  @Override
  public void onSucc(byte[] data)
  {
    Log.i(AVMSFNetwork.LOGTAG, "recv c2s rsp successfully.");
    network.onRecvCmdJava(true, data, AVMSFNetwork$CMD_TYPE.C2S_RESPONSE.ordinal());
  }
}
