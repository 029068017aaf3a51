// Stand-in for the EaseMob SDK's VoiceRecorder: records the microphone (AudioRecord, 8 kHz mono
// 16-bit PCM) into a WAV file under the app's files (chat/voice), on a thread of its own. The
// audio written never runs ahead of the time elapsed, so a source that answers at once still gives
// a clip as long as the press. stopRecoding returns the length in whole seconds.
package com.easemob.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class VoiceRecorder {

	private static final int RATE = 8000;

	private volatile boolean recording;
	private long startTime;
	private String voiceFilePath;
	private String voiceFileName;
	private Thread thread;

	/** Starts recording a clip for the chat with the user or group; returns the file's path. */
	public String startRecording(String appKey, String username, Context context) {
		discardRecording();
		File dir = new File(context.getFilesDir(), "chat/voice");
		dir.mkdirs();
		voiceFileName = username + System.currentTimeMillis() + ".wav";
		voiceFilePath = new File(dir, voiceFileName).getAbsolutePath();
		final int bufferSize = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), 1600);
		final AudioRecord audio = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		final RandomAccessFile out;
		try {
			out = new RandomAccessFile(voiceFilePath, "rw");
			out.setLength(0);
			out.write(new byte[44]);
		} catch (IOException e) {
			audio.release();
			throw new IllegalStateException("cannot write " + voiceFilePath, e);
		}
		audio.startRecording();
		recording = true;
		startTime = SystemClock.elapsedRealtime();
		final long start = startTime;
		thread = new Thread(() -> {
			byte[] buffer = new byte[bufferSize];
			long written = 0;
			try {
				while (recording) {
					long due = (SystemClock.elapsedRealtime() - start) * RATE * 2 / 1000;
					if (written >= due) {
						Thread.sleep(20);
						continue;
					}
					int n = audio.read(buffer, 0, (int) Math.min(buffer.length, due - written));
					if (n > 0) {
						out.write(buffer, 0, n);
						written += n;
					}
				}
				writeHeader(out, written);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				audio.stop();
				audio.release();
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		});
		thread.start();
		return voiceFilePath;
	}

	private static void writeHeader(RandomAccessFile out, long dataLength) throws IOException {
		out.seek(0);
		out.writeBytes("RIFF");
		out.writeInt(Integer.reverseBytes((int) (36 + dataLength)));
		out.writeBytes("WAVEfmt ");
		out.writeInt(Integer.reverseBytes(16));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeShort(Short.reverseBytes((short) 1));
		out.writeInt(Integer.reverseBytes(RATE));
		out.writeInt(Integer.reverseBytes(RATE * 2));
		out.writeShort(Short.reverseBytes((short) 2));
		out.writeShort(Short.reverseBytes((short) 16));
		out.writeBytes("data");
		out.writeInt(Integer.reverseBytes((int) dataLength));
	}

	private void finish() {
		recording = false;
		if (thread != null) {
			try {
				thread.join();
			} catch (InterruptedException e) {
			}
			thread = null;
		}
	}

	public boolean isRecording() {
		return recording;
	}

	/** Stops and deletes the clip being recorded. */
	public void discardRecording() {
		if (thread != null) {
			finish();
			new File(voiceFilePath).delete();
		}
	}

	/** Stops recording; the clip's length in seconds (0 when shorter than a second, then it is deleted). */
	public int stopRecoding() {
		if (thread == null) {
			return 0;
		}
		int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
		finish();
		if (seconds < 1) {
			new File(voiceFilePath).delete();
		}
		return seconds;
	}

	public String getVoiceFilePath() {
		return voiceFilePath;
	}

	public String getVoiceFileName(String username) {
		if (voiceFileName == null) {
			voiceFileName = username + System.currentTimeMillis() + ".wav";
		}
		return voiceFileName;
	}
}
