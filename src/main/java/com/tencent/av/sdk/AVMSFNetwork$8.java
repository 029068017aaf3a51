/*
 * Push listener that init registers for server-to-client requests. Each push goes to onRecvCmdJava
 * tagged S2C_REQUEST; an error is passed on with null data, and its details are discarded.
 */
package com.tencent.av.sdk;

import android.util.Log;

import com.tencent.openqq.IMError;
import com.tencent.openqq.IMPushListener;

class AVMSFNetwork$8 implements IMPushListener
{
  final AVMSFNetwork network;

  AVMSFNetwork$8(AVMSFNetwork network)
  {
    this.network = network;
  }

  @Override
  public void onError(IMError error, String msg)
  {
    Log.e(AVMSFNetwork.LOGTAG, "recv s2c req failed.");
    network.onRecvCmdJava(false, null, AVMSFNetwork$CMD_TYPE.S2C_REQUEST.ordinal());
  }

  @Override
  public void onRecv(byte[] data)
  {
    Log.i(AVMSFNetwork.LOGTAG, "recv s2c req successfully.");
    network.onRecvCmdJava(true, data, AVMSFNetwork$CMD_TYPE.S2C_REQUEST.ordinal());
  }
}
