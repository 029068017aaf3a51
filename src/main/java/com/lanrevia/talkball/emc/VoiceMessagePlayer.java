/*
 * Plays one voice message when its row is clicked. The static isPlaying and currentPlayer track
 * the single active playback across all instances, and the adapter's playing message id marks the
 * active row. Clicking the playing row stops it, and clicking another row stops the old playback
 * first. Sent messages play from their local file; received ones play only after a successful
 * download, and a failed download is fetched again through FetchMessageTask. stopPlaying restores
 * the idle icon, releases the player and refreshes the list.
 */
package com.lanrevia.talkball.emc;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.easemob.chat.EMChatDB;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

import com.lanrevia.talkball.utils.ToastUtils;
import com.lanrevia.talkball.R;

public final class VoiceMessagePlayer implements View.OnClickListener {
	/**
	 * These are static so a click on any row can find and stop a playback started by another
	 * instance.
	 */
	public static boolean isPlaying = false;
	public static VoiceMessagePlayer currentPlayer = null;

	private AnimationDrawable animation = null;
	/**
	 * Package-visible so PlaybackCompletionListener can release it and set it to null.
	 */
	MediaPlayer player = null;
	private ImageView imageView;
	private ImageView statusView;

	/**
	 * When true, the sent-style animation and idle icon are used whatever the message direction.
	 */
	private boolean fromList = false;

	private VoiceMessageBody voiceBody;
	/**
	 * FetchMessageTask reads message and adapter directly.
	 */
	EMMessage message;
	private ChatType chatType;
	ChatAdapter adapter;

	private VoiceMessagePlayer(EMMessage message, ImageView imageView, ChatAdapter adapter) {
		this.message = message;
		this.adapter = adapter;
		this.imageView = imageView;
		voiceBody = (VoiceMessageBody) message.getBody();
		chatType = message.getChatType();
	}

	public VoiceMessagePlayer(EMMessage message, ImageView imageView, ChatAdapter adapter, boolean fromList) {
		this(message, imageView, adapter);
		this.fromList = true;
	}

	/**
	 * Only this constructor sets statusView; with the others it stays null, and play then neither
	 * hides it nor writes the ack to EMChatDB.
	 */
	public VoiceMessagePlayer(EMMessage message, MessageViewHolder holder, ChatAdapter adapter) {
		this(message, holder.spareImageR, adapter);
		statusView = holder.spareImageT;
	}

	@Override
	public void onClick(View v) {
		if (isPlaying) {
			String playMsgId = adapter.getPlayingMessageId();
			// If the clicked message is already playing, the click acts as a toggle and only stops
			// it.
			if (playMsgId != null && playMsgId.equals(message.getMsgId())) {
				currentPlayer.stopPlaying();
				return;
			}
			currentPlayer.stopPlaying();
		}
		if (message.direct == Direct.SEND) {
			play(voiceBody.getLocalUrl());
		} else {
			// Received messages branch on download status. SUCCESS plays when the file exists,
			// INPROGRESS only shows a toast, and FAIL shows the toast and starts a refetch; other
			// statuses do nothing.
			if (message.status == Status.SUCCESS) {
				File file = new File(voiceBody.getLocalUrl());
				if (file.exists() && file.isFile())
					play(voiceBody.getLocalUrl());
				else
					System.err.println("file not exist");

			} else if (message.status == Status.INPROGRESS) {
				ToastUtils.showToast(adapter.getContext(), "正在下载语音，稍后点击", Toast.LENGTH_SHORT);
			} else if (message.status == Status.FAIL) {
				ToastUtils.showToast(adapter.getContext(), "正在下载语音，稍后点击", Toast.LENGTH_SHORT);
				(new FetchMessageTask(this)).execute();
			}

		}
	}

	private void play(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			return;
		}
		// The playing id is set before prepare, and cleared again if playback fails below.
		adapter.setPlayingMessageId(message.getMsgId());
		AudioManager audioManager = (AudioManager) adapter.getContext().getSystemService(Context.AUDIO_SERVICE);

		player = new MediaPlayer();
		// Without a wired headset, audio goes to the speaker in normal mode on the ring stream;
		// with one, it uses in-call mode with the speakerphone off on the voice-call stream.
		if (!audioManager.isWiredHeadsetOn()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
			audioManager.setSpeakerphoneOn(true);
			player.setAudioStreamType(AudioManager.STREAM_RING);
		} else {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			player.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
		}

		try {
			player.setDataSource(filePath);
			player.prepare();
			// The shared isPlaying and currentPlayer are set only after prepare succeeds; a throw
			// in this block releases the player and clears isPlaying and the playing id in the
			// catch.
			player.setOnCompletionListener(new PlaybackCompletionListener(this));
			isPlaying = true;
			currentPlayer = this;
			player.start();
			if (fromList || ChatAdapter.isSentByCurrentUser(message)) {
				imageView.setImageResource(R.anim.voice_from_icon);
			} else {
				imageView.setImageResource(R.anim.voice_to_icon);
			}
			animation = (AnimationDrawable) imageView.getDrawable();
			animation.start();
			// 如果是接收的消息
			if (!message.isAcked && message.direct == Direct.RECEIVE) {
				try {
					message.isAcked = true;
					if(statusView != null && statusView.getVisibility() == View.VISIBLE){
						statusView.setVisibility(View.INVISIBLE);
						EMChatDB.getInstance().updateMessageAck(message.getMsgId(), true);
					}
					// 告知对方已读这条消息
					if (chatType != ChatType.GroupChat)
						EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				} catch (Exception e) {
					message.isAcked = false;
				}
			}
		} catch (Exception e) {
			player.release();
			player = null;
			isPlaying = false;
			adapter.setPlayingMessageId(null);
		}
	}

	/**
	 * animation is assigned in play, so this expects a playback from this instance to have
	 * started.
	 */
	public void stopPlaying() {
		animation.stop();
		if (fromList || ChatAdapter.isSentByCurrentUser(message)) {
			imageView.setImageResource(R.drawable.voice_sent_idle);
		} else {
			imageView.setImageResource(R.drawable.voice_received_idle);
		}

		// player is already null when the completion listener has released it.
		if (player != null) {
			player.stop();
			player.release();
		}
		isPlaying = false;
		adapter.setPlayingMessageId(null);
		// Redrawing the list lets every row reflect that no message is playing any more.
		adapter.notifyDataSetChanged();
	}

}
