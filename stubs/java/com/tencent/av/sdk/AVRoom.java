// Stand-in for the Tencent AV SDK's AVRoom: an open audio room and the description it was opened with.
package com.tencent.av.sdk;

public class AVRoom {

	final Info info;

	AVRoom(Info info) {
		this.info = info;
	}

	/** 房间参数：只保存房间号，其余参数这里用不到 */
	public static class Info {
		final long roomId;

		public Info(int roomType, int flags, long roomId, int authBits, String authInfo, byte[] extra, int options) {
			this.roomId = roomId;
		}
	}
}
