/*
 * Creates the extended AV context after loading three native libraries. The libraries load once
 * per process; if loading fails, creation returns null and a later call tries the load again.
 */
package com.tencent.av.sdk;

import android.content.Context;
import android.util.Log;

public class AVContextExt extends AVContext
{
  static final String TAG = "SdkJni";
  private static boolean mIsSoloaded = false;

  public static AVContextExt createContextExt(AVContextExt$Config config)
  {
    if (!mIsSoloaded) {
      try
      {
        // The flag is set only after all three loads succeed, so any UnsatisfiedLinkError leaves
        // it false.
        System.loadLibrary("xplatform");
        System.loadLibrary("stlport_shared");
        System.loadLibrary("qavsdk");
        mIsSoloaded = true;
        Log.e("SdkJni", "createContextExt loadLibrary Success");
      }
      catch (UnsatisfiedLinkError e)
      {
        e.printStackTrace();
        Log.e("SdkJni", "createContextExt LoadLibrary Error");
      }
    }
    Log.e("SdkJni", "createContextExt ");
    if (mIsSoloaded) {
      return createContextExtNative(config);
    }
    return null;
  }

  static native AVContextExt createContextExtNative(AVContextExt$Config config);

  public void createRoom(AVRoomMultiEmbed$Delegate delegate, AVRoom$Info info)
  {
    // Passes the inherited mContext to native code along with the caller's delegate and room info.
    createRoomExtNative(this.mContext, delegate, info);
  }

  native void createRoomExtNative(Context context, AVRoomMultiEmbed$Delegate delegate, AVRoom$Info info);

  public native AVRoomMultiEmbed getRoomExt();
}
