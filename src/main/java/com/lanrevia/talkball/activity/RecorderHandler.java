/*
 * Updates the recording screen on the handler's thread. MSG_TICK shows the elapsed count as 00:ss
 * and repeats each second while recording. MSG_FINISH cancels pending ticks, stops recording,
 * shows the final count and sets the publish button's selected state.
 */
package com.lanrevia.talkball.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 录制界面的消息: 0 每秒显示已录时间, 1 录制结束(松开录制按钮或到最长时间), 录满3秒以上才可发布
 */
final class RecorderHandler extends Handler {
	static final int MSG_TICK = 0;
	static final int MSG_FINISH = 1;

	final TakeVideoActivity activity;

	RecorderHandler(TakeVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_TICK:
			activity.timeView.setText(String.format("00:%02d", activity.recorderView.getTimeCount()));
			if (activity.recorderView.isRecording()) {
				sendEmptyMessageDelayed(MSG_TICK, 1000);
			}
			break;
		case MSG_FINISH:
			// Pending ticks are removed first, so no later tick overwrites the final time.
			removeMessages(MSG_TICK);
			activity.stopRecording();
			activity.timeView.setText(String.format("00:%02d", activity.recorderView.getTimeCount()));
			// The count must be strictly more than 3. For example, a count of 3 leaves publish
			// unselected, while 4 selects it.
			activity.publishButton.setSelected(activity.recorderView.getTimeCount() > 3);
			break;
		default:
			break;
		}
	}
}
