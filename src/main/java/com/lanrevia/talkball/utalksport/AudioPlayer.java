/*
 * Static single-instance audio player for programme rooms. play replaces any current player and
 * prepares the new one asynchronously. started stays false until preparation finishes, so pause,
 * resume, isPlaying and getCurrentPosition treat a preparing player as not yet playing.
 * Completion, errors and failed setup all end in release, which clears the player and both flags.
 */
package com.lanrevia.talkball.utalksport;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 节目(聊天室)的音频播放: 同一时间只放一个节目的音频, 由 MediaPlayService 在主线程操作
 */
public final class AudioPlayer {
	private static MediaPlayer player;
	private static String roomId;
	/** 已准备好并开始过 */
	private static boolean started;
	private static boolean paused;

	/**
	 * 从 position(毫秒)开始播放该节目的音频, 先停掉正在放的
	 */
	static void play(String id, String url, final int position) {
		release();
		roomId = id;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The player seeks only for a positive position; 0 or -1 starts from the
				// beginning.
				if (position > 0) {
					mp.seekTo(position);
				}
				mp.start();
				started = true;
				paused = false;
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				release();
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning true marks the error as handled, so no completion callback follows the
				// release.
				release();
				return true;
			}
		});
		try {
			player.setDataSource(url);
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			release();
		}
	}

	static void pause() {
		if (isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	static void resume() {
		if (isPaused()) {
			player.start();
			paused = false;
		}
	}

	static void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		started = false;
		paused = false;
	}

	/** 正在放的(或暂停的)节目编号 */
	static String getRoomId() {
		// After release the stored roomId is kept but hidden, so a finished or failed programme
		// reports null.
		return player == null ? null : roomId;
	}

	public static boolean isPlaying() {
		return player != null && started && !paused;
	}

	public static boolean isPaused() {
		return player != null && started && paused;
	}

	/** 当前播放到的位置(毫秒), 没有在放时为0 */
	public static int getCurrentPosition() {
		return player != null && started ? player.getCurrentPosition() : 0;
	}

	/** 有节目的音频正在放 (这里只放节目的音频) */
	public static boolean hasRoomPlaying() {
		return isPlaying();
	}
}
