/*
 * Protobuf response for sendmsg that carries an action status string, an error text and an
 * unsigned error code, which default to empty strings and zero.
 */
package com.tencent.openqq.protocol.im_open;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MessageMicro$FieldMap;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class sendmsg$RspBody extends MessageMicro<sendmsg$RspBody> {
	public static final int ACTIONSTATUS_FIELD_NUMBER = 1;
	public static final int ERRORCODE_FIELD_NUMBER = 3;
	public static final int ERRORINFO_FIELD_NUMBER = 2;
	static final MessageMicro$FieldMap __fieldMap__;
	public final PBStringField ActionStatus = PBField.initString("");
	public final PBUInt32Field ErrorCode = PBField.initUInt32(0);
	public final PBStringField ErrorInfo = PBField.initString("");

	static {
		// Tags 10 and 18 are string fields 1 and 2, and 24 is varint field 3, so ErrorInfo comes
		// before ErrorCode on the wire.
		int[] arrayOfInt = new int[3];
		arrayOfInt[0] = 10;
		arrayOfInt[1] = 18;
		arrayOfInt[2] = 24;
		__fieldMap__ = MessageMicro.initFieldMap(arrayOfInt,
				new String[] { "ActionStatus", "ErrorInfo", "ErrorCode" }, new Object[] { "", "", Integer.valueOf(0) },
				sendmsg$RspBody.class);
	}
}
