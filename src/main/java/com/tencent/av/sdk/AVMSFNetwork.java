/*
 * Bridges native AV code to the IM SDK. Calls to init, sendCmd and the id conversion methods are
 * forwarded to IMSdkInt with listener objects. Results come back through the on...Java methods,
 * each of which only queues a task with its arguments on the main looper. init must run first,
 * because the openId conversions read mAuthInfo, which starts out null.
 */
package com.tencent.av.sdk;

import android.content.Context;
import android.util.Log;

import com.tencent.openqq.IMSdkInt;
import com.tencent.openqq.IMUserId;

import java.util.ArrayList;

public class AVMSFNetwork
{
  public static String LOGTAG = "AVMSFNetwork";
  public int nativeObj = 0;
  private AVMSFNetwork$AuthInfo mAuthInfo = null;
  /**
   * Cached tiny id; 0 means it has not yet been fetched from the SDK.
   */
  private long m_tinyId = 0L;

  private void onInitJava(boolean succ, long tinyId)
  {
    AVUILoopProxy.postTaskToMainLooper(new AVMSFNetwork$1(this, succ, tinyId));
  }

  final void onRecvCmdJava(boolean succ, byte[] data, int cmdType)
  {
    AVUILoopProxy.postTaskToMainLooper(new AVMSFNetwork$3(this, succ, data, cmdType));
  }

  private void onUninitJava(boolean succ)
  {
    AVUILoopProxy.postTaskToMainLooper(new AVMSFNetwork$2(this, succ));
  }

  /**
   * Converts the first count openIds, each tagged with the auth info's uidType and numeric
   * openAppId. For example, count 2 with three ids sends only the first two, and a count larger
   * than the array throws.
   */
  public void batchOpenId2TinyId(String[] openIds, int count)
  {
    AVMSFNetwork$15 listener = new AVMSFNetwork$15(this);
    Log.i(LOGTAG, "BatchOpenId2TinyId count = " + count);
    ArrayList<IMUserId> userIds = new ArrayList<IMUserId>();
    for (int i = 0; i < count; i++)
    {
      IMUserId userId = new IMUserId();
      userId.setUidType(this.mAuthInfo.uidType);
      userId.setUserAppId(Integer.parseInt(this.mAuthInfo.openAppId));
      userId.setUserId(openIds[i]);
      userIds.add(userId);
      Log.i(LOGTAG, "BatchOpenId2TinyId openId = " + openIds[i]);
    }
    IMSdkInt.get().userIdToTinyId(userIds, listener);
  }

  /**
   * Uses the first count entries in the same way; results arrive through AVMSFNetwork$16.
   */
  public void batchTinyId2OpenId(long[] tinyIds, int count)
  {
    AVMSFNetwork$16 listener = new AVMSFNetwork$16(this);
    Log.i(LOGTAG, "BatchTinyId2OpenId count = " + count);
    ArrayList<Long> ids = new ArrayList<Long>();
    for (int i = 0; i < count; i++)
    {
      ids.add(Long.valueOf(tinyIds[i]));
      Log.i(LOGTAG, "BatchTinyId2OpenId tinyId = " + tinyIds[i]);
    }
    IMSdkInt.get().tinyIdToUserId(ids, listener);
  }

  public long getTinyId()
  {
    // Only a nonzero id stays cached. If the SDK returns 0, the next call asks again.
    if (this.m_tinyId == 0L) {
      this.m_tinyId = IMSdkInt.get().getTinyId();
    }
    Log.i(LOGTAG, "getTinyId. , m_tinyId = " + this.m_tinyId);
    return this.m_tinyId;
  }

  /**
   * Stores the auth info, registers the push and response listeners, then queues an init report.
   * The report always says success and carries the tiny id, which getTinyId fetches and caches
   * here.
   */
  public void init(Context context, AVMSFNetwork$AuthInfo authInfo)
  {
    Log.i(LOGTAG, "init. , context = " + context + ", uidType = " + authInfo.uidType + ", openAppId = " + authInfo.openAppId + ", openId = " + authInfo.openId + ", sdkAppId = " + authInfo.sdkAppId);
    this.mAuthInfo = authInfo;
    AVMSFNetwork$8 pushListener = new AVMSFNetwork$8(this);
    IMSdkInt.get().setSharpSvrPushListener(pushListener);
    AVMSFNetwork$9 rspListener = new AVMSFNetwork$9(this);
    IMSdkInt.get().setSharpSvrRspListener(rspListener);
    onInitJava(true, getTinyId());
  }

  public native void onBatchOpenId2TinyId(boolean succ, long[] tinyIds, String[] openIds, int count);

  public void onBatchOpenId2TinyIdJava(boolean succ, long[] tinyIds, String[] openIds, int count)
  {
    AVUILoopProxy.postTaskToMainLooper(new AVMSFNetwork$6(this, succ, count, openIds, tinyIds));
  }

  public native void onBatchTinyId2OpenId(boolean succ, String[] openIds, long[] tinyIds, int count);

  public void onBatchTinyId2OpenIdJava(boolean succ, String[] openIds, long[] tinyIds, int count)
  {
    AVUILoopProxy.postTaskToMainLooper(new AVMSFNetwork$7(this, succ, count, openIds, tinyIds));
  }

  public native void onInit(boolean succ, long tinyId);

  public native void onOpenId2TinyId(boolean succ, long tinyId, String openId);

  public void onOpenId2TinyIdJava(boolean succ, long tinyId, String openId)
  {
    AVUILoopProxy.postTaskToMainLooper(new AVMSFNetwork$4(this, succ, openId, tinyId));
  }

  public native void onRecvCmd(boolean succ, byte[] data, int cmdType);

  public native void onTinyId2OpenId(boolean succ, String openId, long tinyId);

  public void onTinyId2OpenIdJava(boolean succ, String openId, long tinyId)
  {
    AVUILoopProxy.postTaskToMainLooper(new AVMSFNetwork$5(this, succ, openId, tinyId));
  }

  public native void onUninit(boolean succ);

  public void openId2TinyId(String openId)
  {
    AVMSFNetwork$13 listener = new AVMSFNetwork$13(this);
    ArrayList<IMUserId> userIds = new ArrayList<IMUserId>();
    IMUserId userId = new IMUserId();
    userId.setUidType(this.mAuthInfo.uidType);
    userId.setUserAppId(Integer.parseInt(this.mAuthInfo.openAppId));
    userId.setUserId(openId);
    userIds.add(userId);
    Log.i(LOGTAG, "OpenIdToTinyId openId = " + openId);
    IMSdkInt.get().userIdToTinyId(userIds, listener);
  }

  /**
   * Type arguments are enum ordinals. A pair room routes by cmdType: C2S_REQUEST goes to
   * requestSharpSvr and S2C_RESPONSE to responseSharpSvr, while any other value is logged. A multi
   * room routes by serverType, APP or INFO. Other server or room types send nothing. data must be
   * non-null, since its length is logged first.
   */
  public void sendCmd(long peerTinyId, byte[] data, int cmdType, int serverType, int roomType)
  {
    Log.i(LOGTAG, "sendCmd. peerTinyId = " + peerTinyId + ", len = " + data.length + ", cmdType = " + cmdType + ", serverType = " + serverType + ", roomType = " + roomType);
    if (roomType == AVMSFNetwork$ROOM_TYPE.PAIR.ordinal())
    {
      if (cmdType == AVMSFNetwork$CMD_TYPE.C2S_REQUEST.ordinal())
      {
        AVMSFNetwork$10 listener = new AVMSFNetwork$10(this);
        IMSdkInt.get().requestSharpSvr(peerTinyId, data, listener);
        return;
      }
      if (cmdType == AVMSFNetwork$CMD_TYPE.S2C_RESPONSE.ordinal())
      {
        AVMSFNetwork$11 listener = new AVMSFNetwork$11(this);
        IMSdkInt.get().responseSharpSvr(peerTinyId, data, listener);
        return;
      }
      Log.e(LOGTAG, "send. cmd type error.");
      return;
    }
    if (roomType == AVMSFNetwork$ROOM_TYPE.MULTI.ordinal())
    {
      AVMSFNetwork$12 listener = new AVMSFNetwork$12(this);
      if (serverType == AVMSFNetwork$SERVER_TYPE.APP.ordinal())
      {
        IMSdkInt.get().requestMultiVideoApp(data, listener);
        return;
      }
      if (serverType == AVMSFNetwork$SERVER_TYPE.INFO.ordinal()) {
        IMSdkInt.get().requestMultiVideoInfo(data, listener);
      }
    }
  }

  public void tinyId2OpenId(long tinyId)
  {
    AVMSFNetwork$14 listener = new AVMSFNetwork$14(this);
    ArrayList<Long> ids = new ArrayList<Long>();
    ids.add(Long.valueOf(tinyId));
    Log.i(LOGTAG, "TinyIdToOpenId tinyId = " + tinyId);
    IMSdkInt.get().tinyIdToUserId(ids, listener);
  }

  /**
   * Only logs and queues a success report through onUninitJava.
   */
  public void uninit()
  {
    Log.i(LOGTAG, "uninit.");
    onUninitJava(true);
  }
}
