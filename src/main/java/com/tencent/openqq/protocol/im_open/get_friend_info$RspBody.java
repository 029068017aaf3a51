/*
 * Protobuf response for get_friend_info. It holds an error-code submessage and a repeated list of
 * FriendInfo messages, and the field map declares both as length-delimited fields.
 */
package com.tencent.openqq.protocol.im_open;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MessageMicro$FieldMap;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatMessageField;

public final class get_friend_info$RspBody extends MessageMicro<get_friend_info$RspBody> {
	public static final int ENUM_CMD_ERROR_CODE_FIELD_NUMBER = 1;
	public static final int INFO_FIELD_NUMBER = 2;
	static final MessageMicro$FieldMap __fieldMap__;
	public common$CmdErrorCode enum_cmd_error_code;
	public final PBRepeatMessageField<im_open_common$FriendInfo> info;

	static {
		// Tags 10 and 18 are fields 1 and 2 with wire type 2; the null defaults mark them as
		// message-typed fields.
		int[] arrayOfInt = new int[2];
		arrayOfInt[0] = 10;
		arrayOfInt[1] = 18;
		__fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, new String[] { "enum_cmd_error_code", "info" },
				new Object[] { null, null }, get_friend_info$RspBody.class);
	}

	/**
	 * Gives each instance its own error-code submessage and an empty repeated FriendInfo list.
	 */
	public get_friend_info$RspBody() {
		common$CmdErrorCode localCmdErrorCode = new common$CmdErrorCode();
		this.enum_cmd_error_code = localCmdErrorCode;
		this.info = PBField.initRepeatMessage(im_open_common$FriendInfo.class);
	}
}
