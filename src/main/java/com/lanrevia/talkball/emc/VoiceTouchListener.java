/*
 * Drives press-to-talk. Pressing checks external storage, mutes the AV speaker and mic, takes the
 * wake lock, stops any voice message playing, shows the record panel and starts recording.
 * Dragging above the button switches the hint to release-to-cancel. Releasing hides the panel,
 * then discards or stops and sends, and reopens the AV speaker and mic. Other actions and a failed
 * start go through cancelRecording.
 */
package com.lanrevia.talkball.emc;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.tencent.avsdk.QavsdkControl;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.utils.AppUtils;
import com.lanrevia.talkball.utils.ToastUtils;

final class VoiceTouchListener implements View.OnTouchListener {

	final ChatManager owner;

	VoiceTouchListener(ChatManager fragment) {
		this.owner = fragment;
	}

	@SuppressLint({ "Wakelock", "ClickableViewAccessibility" })
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// Without external storage, nothing is muted or locked before returning.
			if (!AppUtils.isExternalStorageMounted()) {
				ToastUtils.showToast(owner.activity, "发送语音需要sdcard支持！", Toast.LENGTH_SHORT);
				return false;
			}
			//关闭扬声器和麦克风
			QavsdkControl mControl = TalkBallApplication.getInstance().getAvControl();
			if(mControl != null){
				mControl.closeSpeakerAndMic();
			}
			try {
				v.setPressed(true);
				owner.wakeLock.acquire();
				// Stops any voice message being played so playback and recording do not overlap.
				if (VoiceMessagePlayer.isPlaying) {
					VoiceMessagePlayer.currentPlayer.stopPlaying();
				}
				owner.recordLayout.setVisibility(View.VISIBLE);
				owner.recordText.setText(owner.activity.getString(R.string.move_up_to_cancel));
				owner.recordText.setBackgroundColor(Color.TRANSPARENT);
				// Any exception while starting undoes the press through cancelRecording and shows
				// a failure toast.
				owner.voiceRecorder.startRecording(null, owner.conversationId, owner.activity);
			} catch (Exception e) {
				e.printStackTrace();
				cancelRecording(v);
				ToastUtils.showToast(owner.activity, owner.activity.getResources().getText(R.string.recoding_fail), Toast.LENGTH_LONG);
				return false;
			}
			return true;
		case MotionEvent.ACTION_MOVE: {
			// Y is measured from the view's top, so a negative value means the finger is above the
			// button.
			if (event.getY() < 0) {
				owner.recordText.setText(owner.activity.getString(R.string.release_to_cancel));
			} else {
				owner.recordText.setText(owner.activity.getString(R.string.move_up_to_cancel));
				owner.recordText.setBackgroundColor(Color.TRANSPARENT);
			}
			return true;
		}
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			owner.recordLayout.setVisibility(View.INVISIBLE);
			if (owner.wakeLock.isHeld())
				owner.wakeLock.release();
			// Uses the same test as the move case, so releasing above the button throws the
			// recording away.
			if (event.getY() < 0) {
				// discard the recorded audio.
				owner.voiceRecorder.discardRecording();
			} else {
				// stop recording and send voice file
				try {
					int length = owner.voiceRecorder.stopRecoding();
					// A length of zero or less is reported as too short and nothing is sent. A
					// positive length such as 3 is sent as the text "3".
					if (length > 0) {
						owner.sendVoice(owner.voiceRecorder.getVoiceFilePath(), owner.voiceRecorder.getVoiceFileName(owner.conversationId),
								Integer.toString(length), false);
					} else {
						Toast.makeText(owner.activity, "录音时间太短", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(owner.activity, "发送失败，请检测服务器是否连接", Toast.LENGTH_SHORT).show();
				}
			}
			// Reopened on every release, whether the recording was sent, discarded or failed.
			QavsdkControl control = TalkBallApplication.getInstance().getAvControl();
			if(control != null){
				control.openSpeakerAndMic();
			}

			return true;
		default:
			// Covers every action that is not down, move or up, such as a cancelled gesture.
			cancelRecording(v);
			return false;
		}

	}

	/**
	 * Releases the button and the wake lock, discards the recording, hides the record panel and
	 * reopens the AV speaker and mic.
	 */
	private void cancelRecording(View v) {
		v.setPressed(false);
		if (owner.wakeLock.isHeld())
			owner.wakeLock.release();
		// Only this path checks the recorder for null before discarding.
		if (owner.voiceRecorder != null)
			owner.voiceRecorder.discardRecording();
		owner.recordLayout.setVisibility(View.INVISIBLE);
		//打开扬声器和麦克风
		QavsdkControl myControl = TalkBallApplication.getInstance().getAvControl();
		if(myControl != null){
			myControl.openSpeakerAndMic();
		}
	}
}
