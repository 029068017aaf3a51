/*
 * Pair-room delegate whose callbacks only write debug log lines under the SdkJni tag; a subclass
 * overrides the ones it needs. The create, join and leave completions override AVRoom$Delegate and
 * log their result code. The camera, mic, peer and AV-shift callbacks log just their name.
 */
package com.tencent.av.sdk;

import android.util.Log;

public class AVRoomPair$Delegate extends AVRoom$Delegate
{
  static final String TAG = "SdkJni";

  protected void OnCameraClose()
  {
    Log.d("SdkJni", "OnCameraClose");
  }

  protected void OnCameraStart()
  {
    Log.d("SdkJni", "OnCameraStart");
  }

  protected void OnMicClose()
  {
    Log.d("SdkJni", "OnMicClose");
  }

  protected void OnMicStart()
  {
    Log.d("SdkJni", "OnMicStart");
  }

  protected void OnPeerAvShift()
  {
    Log.d("SdkJni", "OnPeerAvShift");
  }

  @Override
  protected void OnRoomCreateComplete(int result)
  {
    Log.d("SdkJni", "OnRoomCreateComplete. result = " + result);
  }

  @Override
  protected void OnRoomJoinComplete(int result)
  {
    Log.d("SdkJni", "OnRoomJoinComplete. result = " + result);
  }

  @Override
  protected void OnRoomLeaveComplete(int result)
  {
    Log.d("SdkJni", "OnRoomLeaveComplete. result = " + result);
  }

  protected void OnRoomPeerEnter()
  {
    Log.d("SdkJni", "OnRoomPeerEnter.");
  }

  protected void OnRoomPeerLeave()
  {
    Log.d("SdkJni", "OnRoomPeerLeave");
  }
}
