// Stand-in for the camera recording of the video screen (camera preview + MediaRecorder): no camera is driven here.
// While "recording" it writes a real file (a short header, then one block per second recorded) that the publish
// screen reads and uploads; camera facing and flash are kept as plain state.
package com.lanrevia.talkball.media;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 短视频录制控件: record 开始录制, 每秒计时一次, 到最长时间(10秒)自动停止并通知; stopAndRelease 停止并释放。
 * 摄像头方向 0 为前置(没有闪光灯), 1 为后置。
 */
public class MovieRecorderView extends SurfaceView {

	public interface OnRecordFinishListener {
		void onRecordFinish();
	}

	/** 最长录制时间(秒) */
	private static final int RECORD_MAX_TIME = 10;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private File mVecordFile;
	private FileOutputStream out;
	private int timeCount;
	private int cameraFacing = 1;
	private boolean flashOn;
	private OnRecordFinishListener listener;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			timeCount++;
			write(new byte[1024]);
			if (timeCount >= RECORD_MAX_TIME) {
				stopAndRelease();
				if (listener != null) {
					listener.onRecordFinish();
				}
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	public MovieRecorderView(Context context) {
		super(context);
	}

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 开始录制到一个新文件
	 */
	public void record(OnRecordFinishListener listener) {
		stopAndRelease();
		this.listener = listener;
		File dir = getFilePath();
		dir.mkdirs();
		mVecordFile = new File(dir, "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
		timeCount = 0;
		try {
			out = new FileOutputStream(mVecordFile);
			write(("recording camera=" + cameraFacing + " flash=" + flashOn + "\n").getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
			out = null;
			return;
		}
		handler.postDelayed(tick, 1000);
	}

	public boolean isRecording() {
		return out != null;
	}

	private void write(byte[] data) {
		try {
			if (out != null) {
				out.write(data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止录制并释放, 可重复调用
	 */
	public void stopAndRelease() {
		handler.removeCallbacks(tick);
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			out = null;
		}
	}

	/** 录制的视频文件, 没录过时为 null */
	public File getmVecordFile() {
		return mVecordFile;
	}

	public String getVideoPath() {
		return mVecordFile == null ? null : mVecordFile.getPath();
	}

	/** 录制的视频所在的文件夹 */
	public File getFilePath() {
		File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		return dir != null ? dir : new File(getContext().getFilesDir(), "video");
	}

	/** 已录制的秒数 */
	public int getTimeCount() {
		return timeCount;
	}

	public void switchCamera() {
		cameraFacing = cameraFacing == 1 ? 0 : 1;
		if (cameraFacing == 0) {
			flashOn = false;
		}
	}

	public int getCameraFacing() {
		return cameraFacing;
	}

	public void toggleFlash() {
		if (cameraFacing == 1) {
			flashOn = !flashOn;
		}
	}
}
