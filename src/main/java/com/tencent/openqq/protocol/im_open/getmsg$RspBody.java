/*
 * Protobuf response for getmsg. It holds an action status string, an error text, an unsigned error
 * code, a Cookie string, a SyncFlag and a repeated list of MsgInfo messages. Three fields are set
 * by initializers and three by the constructor, while the field map orders all six by field
 * number.
 */
package com.tencent.openqq.protocol.im_open;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MessageMicro$FieldMap;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.pb.PBStringField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class getmsg$RspBody extends MessageMicro<getmsg$RspBody> {
	public static final int ACTIONSTATUS_FIELD_NUMBER = 1;
	public static final int COOKIE_FIELD_NUMBER = 4;
	public static final int ERRORCODE_FIELD_NUMBER = 3;
	public static final int ERRORINFO_FIELD_NUMBER = 2;
	public static final int MSGINFOS_FIELD_NUMBER = 6;
	public static final int SYNCFLAG_FIELD_NUMBER = 5;
	static final MessageMicro$FieldMap __fieldMap__;
	public final PBStringField ActionStatus = PBField.initString("");
	public final PBUInt32Field ErrorCode = PBField.initUInt32(0);
	public final PBStringField ErrorInfo = PBField.initString("");
	public final PBRepeatMessageField<msgcomm$MsgInfo> MsgInfos;
	public final PBStringField Cookie;
	public final PBUInt32Field SyncFlag;

	static {
		// The tags follow field number, not declaration order: 10 ActionStatus, 18 ErrorInfo, 24
		// ErrorCode, 34 Cookie, 40 SyncFlag, 50 MsgInfos. Wire type 2 is used for strings and
		// messages and 0 for varints.
		int[] arrayOfInt = new int[6];
		arrayOfInt[0] = 10;
		arrayOfInt[1] = 18;
		arrayOfInt[2] = 24;
		arrayOfInt[3] = 34;
		arrayOfInt[4] = 40;
		arrayOfInt[5] = 50;
		__fieldMap__ = MessageMicro.initFieldMap(arrayOfInt,
				new String[] { "ActionStatus", "ErrorInfo", "ErrorCode", "Cookie", "SyncFlag", "MsgInfos" },
				new Object[] { "", "", Integer.valueOf(0), "", Integer.valueOf(0), null }, getmsg$RspBody.class);
	}

	/**
	 * Assigns the three final fields that lack initializers. The other three are set by their
	 * field initializers before this body runs.
	 */
	public getmsg$RspBody() {
		PBStringField localPBStringField = PBField.initString("");
		Cookie = localPBStringField;
		this.SyncFlag = PBField.initUInt32(0);
		this.MsgInfos = PBField.initRepeatMessage(msgcomm$MsgInfo.class);
	}
}
