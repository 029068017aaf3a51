/*
 * Protobuf request for get_friend_list that carries seq, start_index and req_num, all unsigned
 * 32-bit varints that default to zero.
 */
package com.tencent.openqq.protocol.im_open;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.MessageMicro$FieldMap;
import com.tencent.mobileqq.pb.PBField;
import com.tencent.mobileqq.pb.PBUInt32Field;

public final class get_friend_list$ReqBody extends MessageMicro<get_friend_list$ReqBody> {
	public static final int REQ_NUM_FIELD_NUMBER = 3;
	public static final int SEQ_FIELD_NUMBER = 1;
	public static final int START_INDEX_FIELD_NUMBER = 2;
	static final MessageMicro$FieldMap __fieldMap__;
	public final PBUInt32Field req_num = PBField.initUInt32(0);
	public final PBUInt32Field seq = PBField.initUInt32(0);
	public final PBUInt32Field start_index = PBField.initUInt32(0);

	static {
		// Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type, matching seq, start_index
		// and req_num in that order and the *_FIELD_NUMBER constants.
		int[] arrayOfInt = new int[3];
		arrayOfInt[0] = 8;
		arrayOfInt[1] = 16;
		arrayOfInt[2] = 24;
		__fieldMap__ = MessageMicro.initFieldMap(arrayOfInt, new String[] { "seq", "start_index", "req_num" },
				new Object[] { Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0) },
				get_friend_list$ReqBody.class);
	}
}
