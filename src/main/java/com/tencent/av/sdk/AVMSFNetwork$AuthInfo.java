/*
 * Carries the identity and credential fields AVMSFNetwork uses. The no-argument constructor fills
 * every field with an empty string rather than null.
 */
package com.tencent.av.sdk;

public class AVMSFNetwork$AuthInfo
{
  public String accessToken;
  /**
   * Must hold a decimal integer: AVMSFNetwork's id conversions pass it to Integer.parseInt, which
   * throws otherwise.
   */
  public String openAppId;
  public String openId;
  public String sdkAppId;
  public String sdkAppIdToken;
  public String uidType;

  public AVMSFNetwork$AuthInfo()
  {
    this.uidType = "";
    this.openAppId = "";
    this.openId = "";
    this.accessToken = "";
    this.sdkAppId = "";
    this.sdkAppIdToken = "";
  }

  public AVMSFNetwork$AuthInfo(String uidType, String openAppId, String openId, String accessToken, String sdkAppId, String sdkAppIdToken)
  {
    this.uidType = uidType;
    this.openAppId = openAppId;
    this.openId = openId;
    this.accessToken = accessToken;
    this.sdkAppId = sdkAppId;
    this.sdkAppIdToken = sdkAppIdToken;
  }
}
