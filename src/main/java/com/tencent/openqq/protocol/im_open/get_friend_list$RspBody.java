/*
 * Protobuf response for get_friend_list. It holds an error-code submessage, a repeated list of
 * openid byte strings, and three unsigned counters: seq, over and next_start. The fields are
 * declared without initializers and filled in by the constructor, so the static field map and the
 * constructor must agree on the same five fields.
 */
package com.tencent.openqq.protocol.im_open;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MessageMicro$FieldMap;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class get_friend_list$RspBody extends MessageMicro<get_friend_list$RspBody> {
	public static final int ENUM_CMD_ERROR_CODE_FIELD_NUMBER = 1;
	public static final int NEXT_START_FIELD_NUMBER = 5;
	public static final int OPENID_FIELD_NUMBER = 2;
	public static final int OVER_FIELD_NUMBER = 4;
	public static final int SEQ_FIELD_NUMBER = 3;
	static final MessageMicro$FieldMap __fieldMap__;
	public common$CmdErrorCode enum_cmd_error_code;
	public final PBUInt32Field next_start;
	public final PBUInt32Field over;
	public final PBRepeatField<ByteStringMicro> openid;
	public final PBUInt32Field seq;

	static {
		// Tags 10 and 18 are length-delimited fields 1 and 2, and 24, 32 and 40 are varint fields
		// 3, 4 and 5. Field 1 has a null default because it is a submessage.
		int[] arrayOfInt = new int[5];
		arrayOfInt[0] = 10;
		arrayOfInt[1] = 18;
		arrayOfInt[2] = 24;
		arrayOfInt[3] = 32;
		arrayOfInt[4] = 40;
		__fieldMap__ = MessageMicro.initFieldMap(arrayOfInt,
				new String[] { "enum_cmd_error_code", "openid", "seq", "over", "next_start" },
				new Object[] { null, ByteStringMicro.EMPTY, Integer.valueOf(0), Integer.valueOf(0),
						Integer.valueOf(0) }, get_friend_list$RspBody.class);
	}

	/**
	 * Builds every field holder because the final fields have no initializers; leaving one out
	 * would not compile.
	 */
	public get_friend_list$RspBody() {
		common$CmdErrorCode localCmdErrorCode = new common$CmdErrorCode();
		enum_cmd_error_code = localCmdErrorCode;
		this.openid = PBField.initRepeat(PBBytesField.__repeatHelper__);
		this.seq = PBField.initUInt32(0);
		this.over = PBField.initUInt32(0);
		this.next_start = PBField.initUInt32(0);
	}
}
