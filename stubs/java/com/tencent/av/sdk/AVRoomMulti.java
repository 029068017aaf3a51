// Stand-in for the Tencent AV SDK's AVRoomMulti: a multi-user audio room and the delegate told when it opens or closes.
package com.tencent.av.sdk;

public class AVRoomMulti extends AVRoom {

	AVRoomMulti(Info info) {
		super(info);
	}

	public static abstract class Delegate {
		protected void OnRoomCreateComplete(int result) {
		}

		protected void OnRoomJoinComplete(int result) {
		}

		protected void OnRoomLeaveComplete(int result) {
		}
	}
}
