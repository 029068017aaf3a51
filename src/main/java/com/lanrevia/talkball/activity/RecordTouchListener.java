/*
 * Drives recording from the button's touch stream. A press starts recording and the once-a-second
 * timer; a release or cancel sends the finish message if the recorder is still recording. The
 * recorder's own finish callback sends the same message, so both endings reach the handler's
 * single finish path.
 */
package com.lanrevia.talkball.activity;

import android.view.MotionEvent;
import android.view.View;

import com.lanrevia.talkball.media.MovieRecorderView;

/**
 * 按住录制按钮录制, 松开(或到最长时间)结束
 */
final class RecordTouchListener implements View.OnTouchListener {
	final TakeVideoActivity activity;

	RecordTouchListener(TakeVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			activity.recorderView.record(new MovieRecorderView.OnRecordFinishListener() {
				@Override
				public void onRecordFinish() {
					activity.handler.sendEmptyMessage(RecorderHandler.MSG_FINISH);
				}
			});
			// The first tick is sent immediately, so the time label starts updating as soon as
			// recording begins.
			activity.handler.sendEmptyMessage(RecorderHandler.MSG_TICK);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			if (activity.recorderView.isRecording()) {
				activity.handler.sendEmptyMessage(RecorderHandler.MSG_FINISH);
			}
			return true;
		default:
			// Other actions, such as moves, are left unconsumed.
			return false;
		}
	}
}
