/*
 * Plays one video full screen from the path passed in the intent, using a MediaPlayer that
 * prepares asynchronously and draws onto the activity's SurfaceView. The playback position lives
 * in the shared static PlaybackPosition.position, where -1 means nothing is saved. onPause,
 * onSaveInstanceState and the pause button store it, onPrepared and onResume seek to it, and
 * onPrepared and onDestroy reset it. Playback loops on completion, and a background runnable
 * drives the progress display once the video is prepared. MediaPlayService receives one request on
 * entry and may receive another when the page closes, depending on AudioPlayer state.
 */
package com.lanrevia.talkball.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.BaseActivity;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.media.PlaybackPosition;
import com.lanrevia.talkball.utalksport.AudioPlayer;
import com.lanrevia.talkball.utalksport.MediaPlayService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 视频全屏观看
 *
 */
@PageAnalytics(label = "视频全屏")
public class SurfaceViewActivity extends BaseActivity implements
		OnBufferingUpdateListener, OnCompletionListener, OnErrorListener,
		OnPreparedListener, OnClickListener {

	/**
	 * Builds the launch intent; the path goes under the "currentPath" extra, which initViews reads
	 * back into videoPath.
	 */
	public static Intent createIntent(Context context, String path) {
		Intent intent = new Intent(context, SurfaceViewActivity.class);
		intent.putExtra("currentPath", path);
		return intent;
	}
	// 视频路径
	private String videoPath;

	// surfaceHolder
	private SurfaceHolder surfaceHolder;
	/**
	 * Null until preparePlayer runs, and null again after onDestroy releases it; the click and
	 * lifecycle handlers check for null before using it.
	 */
	MediaPlayer mediaPlayer;

	// 视频总时长
	private long duration;
	/**
	 * Its max is set to the duration in milliseconds in onPrepared, so its progress values are
	 * millisecond positions.
	 */
	SeekBar seekBar;
	private TextView durationView;
	// 当前播放位置
	TextView positionView;
	// 暂停或播放按钮
	private ImageView playButton;
	// 播放的总时间
	private String durationText;
	// 视频是否准备开始
	boolean prepared = false;
	// 视频显示
	private SurfaceView surfaceView;
	// 展示进度条的任务
	private Runnable progressRunnable = new ProgressRunnable(this);
	/**
	 * Hidden in onPrepared once the video is ready to play.
	 */
	private ProgressBar loadingBar;
	private ImageView closeButton;

	/**
	 * 视频预播放
	 */
	public void preparePlayer() {
		// 创建mediaPlayer
		mediaPlayer = new MediaPlayer();
		// 重置
		mediaPlayer.reset();
		// 设置视频流类型
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// 设置监听
		mediaPlayer.setOnCompletionListener(this);
		// 设置播放监听
		mediaPlayer.setOnPreparedListener(this);
		// 设置错误监听
		mediaPlayer.setOnErrorListener(this);
		// 设置进度
		mediaPlayer.setOnBufferingUpdateListener(this);
		// prepareAsync returns at once and setup continues in onPrepared. Only IOException is
		// caught here; it shows a toast and leaves the player unprepared.
		try {
			// 设置路径
			mediaPlayer.setDataSource(videoPath);
			// 播放
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(this, "加载视频错误！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 视频缓存
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer player, int bufferingProgress) {
	}

	@Override
	public void onClick(View view) {
		// The selected state flips before anything else, so a selected button marks a pause by the
		// user; onResume reads it to avoid restarting a video the user paused.
		if (view == playButton) {
			playButton.setSelected(!playButton.isSelected());
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					// The position is saved before pausing so the resume branch below, and
					// onResume, can seek back to it.
					PlaybackPosition.position = mediaPlayer.getCurrentPosition();
					mediaPlayer.pause();
				} else {
					// Resuming happens only when a position was saved; at -1 the player is left as
					// it is.
					if (PlaybackPosition.position >= 0) {
						mediaPlayer.seekTo(PlaybackPosition.position);
						mediaPlayer.start();
					}
				}
			}
		} else if (view == closeButton) {
			// Action 3 is sent only when AudioPlayer reports playing and the chat room toggle is
			// not selected; the back key uses the same check.
			if (AudioPlayer.isPlaying() && !ChatRoomDetailActivity.playToggleButton.isSelected()) {
				MediaPlayService.startWithAction(this, 3);
			}
			finish();
		}
	}

	// 便捷显示播放时间
	@SuppressLint("SimpleDateFormat")
	public static String formatTime(long time) {
		String min = "";

		// The time is formatted as a date in UTC. For example, 125000 ms gives "02:05".
		// 60 or more whole minutes switches to the hour format.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// 如果大于60分
		if (time / 1000 / 60 >= 60) {
			// 则以时分秒格式显示时间
			min = "HH:mm:ss";
		} else {
			// 以分秒显示时间
			min = "mm:ss";
		}

		// For 3,725,000 ms (62 min 5 s) the hour pattern applies and the result is "01:02:05".
		SimpleDateFormat format = new SimpleDateFormat(min);
		// UTC keeps the local zone offset from being added to what is an elapsed time.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(c.getTime());
	}

	/**
	 * 播放结束后重新播放
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		// Restarting the finished player makes the video loop until the page is closed.
		player.start();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 初始化
	 */
	@Override
	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // 将保存的记录还原
		setContentView(R.layout.activity_surface);

		// initViews must run first: it reads videoPath and registers the surface callback.
		initViews();
		
		//暂停音乐播放
		if (AudioPlayer.hasRoomPlaying()) {
			// Action 2 is sent only when AudioPlayer reports that a room is playing.
			MediaPlayService.startWithAction(this, 2);
		}
	}

	public void initViews() {
		videoPath = getIntent().getStringExtra("currentPath");
		surfaceView = (SurfaceView) findViewById(R.id.surface_media);
		playButton = (ImageView) findViewById(R.id.start_button);
		seekBar = (SeekBar) findViewById(R.id.progress);
		loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
		positionView = (TextView) findViewById(R.id.time_current);
		durationView = (TextView) findViewById(R.id.time);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		// The holder gets push buffers and a SurfaceCallback bound to this activity; onPrepared
		// later attaches the player to this same holder.
		surfaceHolder = surfaceView.getHolder();
		/* 设置缓冲类型 */
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(new SurfaceCallback(this));
		playButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				// Resetting to -1 keeps a later instance of this screen from seeking to this
				// video's position.
				PlaybackPosition.position = -1;
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int whatError, int extra) {
		// Both switches show a toast naming the constant for known codes; codes they don't list
		// show nothing.
		switch (whatError) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			Toast.makeText(this, "MEDIA_ERROR_SERVER_DIED", Toast.LENGTH_SHORT)
					.show();
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			Toast.makeText(this, "MEDIA_ERROR_UNKNOWN", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
		switch (extra) {
		case MediaPlayer.MEDIA_ERROR_IO:
			Toast.makeText(this, "MEDIA_ERROR_IO", Toast.LENGTH_SHORT).show();
			break;
		case MediaPlayer.MEDIA_ERROR_MALFORMED:
			Toast.makeText(this, "MEDIA_ERROR_MALFORMED", Toast.LENGTH_SHORT)
					.show();
			break;
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			Toast.makeText(this,
					"MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK",
					Toast.LENGTH_SHORT).show();
			break;
		case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
			Toast.makeText(this, "MEDIA_ERROR_TIMED_OUT", Toast.LENGTH_SHORT)
					.show();
			break;
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			Toast.makeText(this, "MEDIA_ERROR_UNSUPPORTED", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
		// Returning true marks the error handled, so MediaPlayer does not go on to call
		// onCompletion as well.
		return true;
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled. It sends the same action 3 as the
        // close button under the same condition, then closes the page.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
        	//如果有聊天室音乐放音乐
			if (AudioPlayer.isPlaying() && !ChatRoomDetailActivity.playToggleButton.isSelected()) {
				MediaPlayService.startWithAction(this, 3);
			}
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	/**
	 * 生命周期方法
	 */
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The position is saved only while the video is playing, so a video the user already
			// paused keeps the position stored when it was paused.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				PlaybackPosition.position = mediaPlayer.getCurrentPosition();
				
				mediaPlayer.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 视频加载完毕 可以显示
	 */
	@Override
	public void onPrepared(MediaPlayer player) {
		// 隐藏加载进度条
		loadingBar.setVisibility(View.GONE);
		
		try {
			// A saved position is used once: after the seek it is reset to -1 so it is not applied
			// again. Each call to onPrepared also starts a new progress thread.
			if (PlaybackPosition.position >= 0) {
				mediaPlayer.seekTo(PlaybackPosition.position);
				PlaybackPosition.position = -1;
			}
		} catch (Exception e) {
				e.printStackTrace();
		}
		// prepared and the seek bar listener are set only here, so seeking works only after
		// preparation.
		prepared = true;
		// 获取进度条的最大播放时间
		seekBar.setMax(mediaPlayer.getDuration());
		// 设置视频总时间
		duration = (long) mediaPlayer.getDuration();
		// 设置formatDuration
		durationText = formatTime(duration);
		// 设置文本
		durationView.setText(durationText);
		// 给进度条添加进度更改事件
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		// 给播放按钮添加事件监听
		playButton.setOnClickListener(this);
		// 播放视频
		mediaPlayer.start();
		// 显示到surface上
		mediaPlayer.setDisplay(surfaceHolder);
		// 启动进度更新任务
		new Thread(progressRunnable).start();
		// 屏幕常亮
		mediaPlayer.setScreenOnWhilePlaying(true);
		// 屏幕常亮
		surfaceHolder.setKeepScreenOn(true);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On return, a saved position restarts an existing player unless the button is selected.
		// With no player, preparePlayer builds one and onPrepared seeks to that position.
		if (PlaybackPosition.position >= 0) {
			if (mediaPlayer != null) {
				if (!playButton.isSelected()) {
					mediaPlayer.seekTo(PlaybackPosition.position);
					mediaPlayer.start();
				}
			} else {
				preparePlayer();
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mediaPlayer != null) {
			// The position goes into the shared static rather than into outState, so it lasts only
			// as long as the process.
			PlaybackPosition.position = mediaPlayer.getCurrentPosition();
		}
	}

}
