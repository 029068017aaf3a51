/*
 * Protobuf request for stat_queryhb with no fields. Its field map is built from empty tag, name
 * and default arrays, so it encodes to an empty body.
 */
package com.tencent.openqq.protocol.im_open;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MessageMicro$FieldMap;

public final class stat_queryhb$ReqBody extends MessageMicro<stat_queryhb$ReqBody> {
	static final MessageMicro$FieldMap __fieldMap__;

	static {
		int[] arrayOfInt = new int[0];
		__fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, new String[0], new Object[0], stat_queryhb$ReqBody.class);
	}
}
