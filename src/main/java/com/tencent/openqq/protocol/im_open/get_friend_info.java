/*
 * The private constructor keeps this get_friend_info name holder from being instantiated.
 */
package com.tencent.openqq.protocol.im_open;

public final class get_friend_info {
  private get_friend_info() {}
}
