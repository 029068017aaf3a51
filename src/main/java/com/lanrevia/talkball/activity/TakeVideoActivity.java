/*
 * Records a short video through MovieRecorderView and passes it on. Buttons switch the camera,
 * toggle the flash, import a local video or close the page. The finish button releases the
 * recorder and opens PublishWeiboActivity, adding the file path only when getTimeCount exceeds 3.
 * recordingEnabled ties the lifecycle to stopRecording: onSaveInstanceState clears it and releases
 * the recorder, onResume sets it again, and while it is set stopRecording stops the recorder and
 * starts a media scan of the file.
 */
package com.lanrevia.talkball.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.SwipeBackActivity;
import com.lanrevia.talkball.media.MovieRecorderView;

@PageAnalytics(label="视频录制")
/**
 * 录制视频界面
 */
public class TakeVideoActivity extends SwipeBackActivity implements OnClickListener  {
	
	MovieRecorderView recorderView;//短视频录制控件
	
	TextView timeView;
	
	private ImageView recordButton;//点击录制按钮
	
	ImageView publishButton;//点击确定按钮
	
	private ImageView flashButton;
	
	private ImageView closeButton;
	
	private ImageView importButton;
	
	private GestureDetector gestureDetector;
	
	/**
	 * Cleared in onSaveInstanceState and set again in onResume; while it is false, stopRecording
	 * does nothing.
	 */
	private boolean recordingEnabled = true; 
	
	
	@SuppressLint("HandlerLeak")
	Handler handler = new RecorderHandler(this);
	
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_video_mediarecord);
		 initViews();
	 }
	
   private void initViews(){
	    recorderView = (MovieRecorderView)findViewById(R.id.movieRecorderView);
		recordButton = (ImageView) findViewById(R.id.record_button);
		publishButton = (ImageView) findViewById(R.id.recod_finish_button);
		switchCameraButton = (ImageView)findViewById(R.id.switch_camera_button);
		flashButton=(ImageView)findViewById(R.id.flash_button);
		importButton=(ImageView)findViewById(R.id.import_video_button);
		closeButton = (ImageView)findViewById(R.id.close_video_button);
		timeView = (TextView)findViewById(R.id.record_time);
		closeButton.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		publishButton.setSelected(false);
		switchCameraButton.setOnClickListener(this);
		flashButton.setOnClickListener(this);
		importButton.setOnClickListener(this);
		// Recording is driven by touches on the record button, so that button gets a touch
		// listener rather than a click listener.
		recordButton.setOnTouchListener(new RecordTouchListener(this));
		// Touches elsewhere on the activity reach this detector through onTouchEvent.
		gestureDetector = new GestureDetector(this, new GestureListener(this));
	}
   
    /**
	 * <p>停止视频录制并释放资源</p>
	 *  
	 * */
	final void stopRecording(){
		if(recordingEnabled){
			recorderView.stopAndRelease();
			scanRecordedFile();
        }
	}
	
	/**
     * <p>扫描录制的视频文件</p>
     */
	private void scanRecordedFile() {
		// From KitKat on, the file path is scanned directly with a completion listener; older
		// versions broadcast ACTION_MEDIA_MOUNTED with the file's Uri instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        //扫描加载文件路径 
			MediaScannerConnection.scanFile(TakeVideoActivity.this,
	       new String[] { recorderView.getVideoPath() },
	                null,
	                new ScanCompletedListener(this));
	    } else {
	            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(recorderView.getFilePath())));
	   }
	}

	private ImageView switchCameraButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//切换摄像头
		case R.id.switch_camera_button:
			recorderView.switchCamera();
			if (recorderView.getCameraFacing() == 0) {
				//摄像头方向为0时隐藏闪光灯按钮
				flashButton.setVisibility(View.GONE);
			} else {
				//其他情况显示闪光灯按钮
				flashButton.setVisibility(View.VISIBLE);
			}
			break;
		//开关闪光灯
		case R.id.flash_button:
			// Without a flash feature the toast is shown and the recorder is not touched.
			boolean hasFlash = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		    if(!hasFlash){
		    	 //是否有闪光灯
		    	 Toast.makeText(this, getResources().getString(R.string.open_flash_error), Toast.LENGTH_LONG).show(); 
		    	 break;
		    }
		    recorderView.toggleFlash();
		    break;
		//关闭摄像
		case R.id.close_video_button:
			// Closing releases the recorder but, unlike the back key, leaves the recorded file in
			// place.
			recorderView.stopAndRelease();
		    finish();
		    break;
		//导入本地视频
		case R.id.import_video_button:
			Intent intent=new Intent(this, ImportVideoActivity.class);
			startActivity(intent);
			finish();
			break;
		//停止录制并释放资源
		case R.id.recod_finish_button:
			recorderView.stopAndRelease();
			//进入发布界面
			Intent videoIntent=new Intent(this, PublishWeiboActivity.class);
			// For example, a count of 4 with a file passes the path; a count of 3 sends the
			// publish screen empty extras.
			Bundle extras=new Bundle();
			//在录制点击完成按钮的时候，视频的时间必须大于3秒钟，否则为空
			if (recorderView.getmVecordFile() != null && recorderView.getTimeCount() > 3)
				extras.putString("path", recorderView.getmVecordFile().toString());
			videoIntent.putExtras(extras);
			startActivity(videoIntent);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
        	//删除录制生成的视频文件
        	if(recorderView.getmVecordFile() != null) {
        		// Back discards the recording: the file is deleted first, then the recorder is
        		// released.
        		recorderView.getmVecordFile().delete();
        	}
        	
            recorderView.stopAndRelease();
            TakeVideoActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
	    // Every touch on the activity goes to the gesture detector, and its result decides whether
	    // the event counts as consumed.
	    return gestureDetector.onTouchEvent(motionEvent);
	}

	@Override
    public void onResume() {
        super.onResume();
        // Re-enables stopRecording after onSaveInstanceState disabled it.
        this.recordingEnabled = true;
    }
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	} 
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Disabled before the release so that a later stopRecording call does not stop or scan
		// again.
		this.recordingEnabled = false;
        recorderView.stopAndRelease();
	}
	
}
