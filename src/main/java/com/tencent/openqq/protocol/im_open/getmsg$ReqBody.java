/*
 * Protobuf request for getmsg that carries a Cookie string and two unsigned flags, SyncFlag and
 * GetRambleMsg, which default to an empty string and zeros.
 */
package com.tencent.openqq.protocol.im_open;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MessageMicro$FieldMap;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class getmsg$ReqBody extends MessageMicro<getmsg$ReqBody> {
	public static final int COOKIE_FIELD_NUMBER = 1;
	public static final int GETRAMBLEMSG_FIELD_NUMBER = 3;
	public static final int SYNCFLAG_FIELD_NUMBER = 2;
	static final MessageMicro$FieldMap __fieldMap__;
	public final PBStringField Cookie = PBField.initString("");
	public final PBUInt32Field GetRambleMsg = PBField.initUInt32(0);
	public final PBUInt32Field SyncFlag = PBField.initUInt32(0);

	static {
		// Tag 10 is string field 1, and tags 16 and 24 are varint fields 2 and 3. The default
		// array lists an empty string and then two zeros in that same order.
		int[] arrayOfInt = new int[3];
		arrayOfInt[0] = 10;
		arrayOfInt[1] = 16;
		arrayOfInt[2] = 24;
		__fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, new String[] { "Cookie", "SyncFlag", "GetRambleMsg" },
				new Object[] { "", Integer.valueOf(0), Integer.valueOf(0) }, getmsg$ReqBody.class);
	}
}
