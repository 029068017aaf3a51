/*
 * Protobuf request for sendmsg that holds only a repeated list of MsgInfo messages.
 */
package com.tencent.openqq.protocol.im_open;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MessageMicro$FieldMap;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

public final class sendmsg$ReqBody extends MessageMicro<sendmsg$ReqBody> {
	public static final int MSGINFOS_FIELD_NUMBER = 1;
	static final MessageMicro$FieldMap __fieldMap__;
	public final PBRepeatMessageField<msgcomm$MsgInfo> MsgInfos = PBField
			.initRepeatMessage(msgcomm$MsgInfo.class);

	static {
		// Tag 10 is field 1, length-delimited; its null default marks it as a message field.
		int[] arrayOfInt = new int[1];
		arrayOfInt[0] = 10;
		__fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, new String[] { "MsgInfos" },
				new Object[] { null }, sendmsg$ReqBody.class);
	}
}
