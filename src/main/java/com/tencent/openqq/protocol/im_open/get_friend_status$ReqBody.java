/*
 * Protobuf request for get_friend_status that carries an unsigned app id and a repeated list of
 * openid byte strings naming the users queried.
 */
package com.tencent.openqq.protocol.im_open;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MessageMicro$FieldMap;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class get_friend_status$ReqBody extends MessageMicro<get_friend_status$ReqBody> {
	public static final int OPENAPPID_FIELD_NUMBER = 1;
	public static final int OPENID_FIELD_NUMBER = 2;
	static final MessageMicro$FieldMap __fieldMap__;
	public final PBUInt32Field openappid = PBField.initUInt32(0);
	public final PBRepeatField<ByteStringMicro> openid = PBField
			.initRepeat(PBBytesField.__repeatHelper__);

	static {
		// Tag 8 is field 1 as a varint and tag 18 is field 2 as length-delimited bytes, so each
		// openid entry is written under its own tag 18.
		int[] arrayOfInt = new int[2];
		arrayOfInt[0] = 8;
		arrayOfInt[1] = 18;
		__fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, new String[] { "openappid", "openid" },
				new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY }, get_friend_status$ReqBody.class);
	}
}
