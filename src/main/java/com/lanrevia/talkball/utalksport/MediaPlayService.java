/*
 * Plays a show's audio from a started service. Callers send an action code, and optionally a
 * ChatRoom, through start; onStartCommand passes it on to play or to the static AudioPlayer;
 * onDestroy releases that player, so stop also ends playback.
 */
package com.lanrevia.talkball.utalksport;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanrevia.talkball.bean.ChatRoom;
import com.lanrevia.talkball.utils.PreferenceUtils;

/**
 * 后台播放节目音频的服务。动作: 1 播放所给节目, 2 暂停, 3 继续(没有暂停的音频而给了节目时从头放该节目)。
 * 开始放一个节目时把它的编号存入 "chatroom_id", 节目界面据此判断是否还是同一个节目。
 */
public class MediaPlayService extends Service {
	public static final int ACTION_PLAY = 1;
	public static final int ACTION_PAUSE = 2;
	public static final int ACTION_RESUME = 3;

	/**
	 * Convenience for ACTION_PLAY with the given room.
	 */
	public static void startWithRoom(Context context, ChatRoom chatRoom) {
		start(context, chatRoom, ACTION_PLAY);
	}

	/**
	 * Used for pause and resume without a room; a resume with no room can only continue paused
	 * audio.
	 */
	public static void startWithAction(Context context, int action) {
		start(context, null, action);
	}

	public static void start(Context context, ChatRoom chatRoom, int action) {
		Intent intent = new Intent(context, MediaPlayService.class);
		intent.putExtra("action", action);
		// The room travels as a Serializable extra and is read back with getSerializableExtra.
		if (chatRoom != null) {
			intent.putExtra("chatRoom", chatRoom);
		}
		context.startService(intent);
	}

	public static void stop(Context context) {
		context.stopService(new Intent(context, MediaPlayService.class));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_NOT_STICKY the system does not restart the service with a null intent, but
		// the check keeps a null intent from throwing.
		if (intent != null) {
			ChatRoom chatRoom = (ChatRoom) intent.getSerializableExtra("chatRoom");
			switch (intent.getIntExtra("action", 0)) {
			case ACTION_PLAY:
				play(chatRoom);
				break;
			case ACTION_PAUSE:
				AudioPlayer.pause();
				break;
			case ACTION_RESUME:
				// Continues only paused audio of the same room, or any paused audio when no room
				// is given. Example: room A is paused and a resume names room B; this branch is
				// skipped, and B starts from the beginning only if AudioPlayer does not report
				// playing.
				if (AudioPlayer.isPaused() && (chatRoom == null || chatRoom.getId().equals(AudioPlayer.getRoomId()))) {
					AudioPlayer.resume();
				} else if (!AudioPlayer.isPlaying()) {
					play(chatRoom);
				}
				break;
			default:
				break;
			}
		}
		return START_NOT_STICKY;
	}

	/** 录好的音频(audio_url 为 "1" 表示没有)优先, 否则放直播地址 */
	private void play(ChatRoom chatRoom) {
		if (chatRoom == null) {
			return;
		}
		String url = chatRoom.getAudio_url();
		if (TextUtils.isEmpty(url) || "1".equals(url)) {
			url = chatRoom.getPremier_url();
		}
		// With neither url present nothing plays, and the saved room id is left unchanged.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		PreferenceUtils.putString(getApplicationContext(), "chatroom_id", chatRoom.getId());
		AudioPlayer.play(chatRoom.getId(), url, 0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AudioPlayer.release();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
