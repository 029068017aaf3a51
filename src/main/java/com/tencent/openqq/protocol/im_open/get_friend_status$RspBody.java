/*
 * Protobuf response for get_friend_status. It holds an error-code submessage and a repeated list
 * of UserStatus messages, and the field map declares both as length-delimited message fields with
 * null defaults.
 */
package com.tencent.openqq.protocol.im_open;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MessageMicro$FieldMap;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

public final class get_friend_status$RspBody extends MessageMicro<get_friend_status$RspBody> {
	public static final int ENUM_CMD_ERROR_CODE_FIELD_NUMBER = 1;
	public static final int USERSTATUS_FIELD_NUMBER = 2;
	static final MessageMicro$FieldMap __fieldMap__;
	public common$CmdErrorCode enum_cmd_error_code;
	public final PBRepeatMessageField<im_open_common$UserStatus> userstatus;

	static {
		// Tags 10 and 18 are fields 1 and 2 with wire type 2, matching the two *_FIELD_NUMBER
		// constants.
		int[] arrayOfInt = new int[2];
		arrayOfInt[0] = 10;
		arrayOfInt[1] = 18;
		__fieldMap__ = MessageMicro.initFieldMap(arrayOfInt,
				new String[] { "enum_cmd_error_code", "userstatus" }, new Object[] { null, null },
				get_friend_status$RspBody.class);
	}

	/**
	 * Each instance gets a new error-code submessage and an empty UserStatus list.
	 */
	public get_friend_status$RspBody() {
		common$CmdErrorCode localCmdErrorCode = new common$CmdErrorCode();
		enum_cmd_error_code = localCmdErrorCode;
		this.userstatus = PBField.initRepeatMessage(im_open_common$UserStatus.class);
	}
}
