/*
 * Protobuf request message for get_friend_info, built on the MessageMicro runtime. It carries an
 * unsigned app id, a repeated list of openid byte strings and an unsigned avatar type, each
 * defaulting to zero or empty.
 */
package com.tencent.openqq.protocol.im_open;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MessageMicro$FieldMap;
import com.tencent.mobileqq.pb.PBBytesField;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBRepeatField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class get_friend_info$ReqBody extends MessageMicro<get_friend_info$ReqBody> {
	public static final int AVATARTYPE_FIELD_NUMBER = 3;
	public static final int OPENAPPID_FIELD_NUMBER = 1;
	public static final int OPENID_FIELD_NUMBER = 2;
	static final MessageMicro$FieldMap __fieldMap__;
	public final PBUInt32Field avatartype = PBField.initUInt32(0);
	public final PBUInt32Field openappid = PBField.initUInt32(0);
	public final PBRepeatField<ByteStringMicro> openid = PBField.initRepeat(PBBytesField.__repeatHelper__);

	static {
		// Each tag is the field number shifted left three bits plus the wire type: 8 is field 1 as
		// a varint, 18 is field 2 as length-delimited bytes, and 24 is field 3 as a varint. The
		// tag, name and default arrays must stay in the same order.
		int[] arrayOfInt = new int[3];
		arrayOfInt[0] = 8;
		arrayOfInt[1] = 18;
		arrayOfInt[2] = 24;
		__fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, new String[] { "openappid", "openid", "avatartype" },
				new Object[] { Integer.valueOf(0), ByteStringMicro.EMPTY, Integer.valueOf(0) },
				get_friend_info$ReqBody.class);
	}
}
