/*
 * When a clip finishes, it releases the player and clears owner.player before calling stopPlaying,
 * so stopPlaying skips stop and release on the released player.
 */
package com.lanrevia.talkball.emc;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceMessagePlayer owner;

	PlaybackCompletionListener(VoiceMessagePlayer owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		owner.player.release();
		owner.player = null;
		owner.stopPlaying();
	}
}
