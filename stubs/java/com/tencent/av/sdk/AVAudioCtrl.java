// Stand-in for the Tencent AV SDK's AVAudioCtrl: there is no audio device here, so mic and speaker switches
// succeed and do nothing; the output mode is kept and a change of it is told to the delegate.
package com.tencent.av.sdk;

public class AVAudioCtrl {

	private int outputMode;
	private Delegate delegate;

	public void setAudioOutputMode(int mode) {
		boolean changed = mode != outputMode;
		outputMode = mode;
		if (changed && delegate != null)
			delegate.onOutputModeChange(mode);
	}

	public int getAudioOutputMode() {
		return outputMode;
	}

	public void setDelegate(Delegate delegate) {
		this.delegate = delegate;
	}

	public boolean enableMic(boolean enable) {
		return true;
	}

	public boolean enableSpeaker(boolean enable) {
		return true;
	}

	public static class Delegate {
		protected void onOutputModeChange(int outputMode) {
		}
	}
}
