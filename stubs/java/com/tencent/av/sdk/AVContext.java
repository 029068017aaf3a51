// Stand-in for the Tencent AV SDK's AVContext: an audio session with no media behind it. A room opens and closes
// at once and the app's callbacks are told so on the main thread (create: result 0 = success).
package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

public class AVContext {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
	private AVRoom room;

	public AVAudioCtrl getAudioCtrl() {
		return audioCtrl;
	}

	/** 当前房间，没有则为 null */
	public AVRoom getRoom() {
		return room;
	}

	public void createRoom(final AVRoomMulti.Delegate delegate, AVRoom.Info info) {
		room = new AVRoomMulti(info);
		handler.post(new Runnable() {
			@Override
			public void run() {
				delegate.OnRoomCreateComplete(0);
			}
		});
	}

	public int closeRoom(final CloseRoomCompleteCallback callback) {
		room = null;
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.OnComplete();
			}
		});
		return 0;
	}

	public static abstract class CloseRoomCompleteCallback {
		protected void OnComplete() {
		}
	}
}
