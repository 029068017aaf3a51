/*
 * Lets the user write a short text and publish it with a video whose path arrives in the "path"
 * intent extra. onCreate reads that extra before initViews runs. With a path, initViews copies it
 * into videoFilePath, shows a frame of the video as the thumbnail and reveals the play button;
 * without one, it shows a default background and hides the play button. The publish button checks
 * the text length, then uploadVideo posts the token, text and video file as a multipart request
 * while a loading dialog is shown. The play button opens a player screen on the same file path.
 */
package com.lanrevia.talkball.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.base.SwipeBackActivity;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;
import com.lanrevia.talkball.controls.LoadingDialog;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

/**
 * 发布微博页面
 */
@PageAnalytics(label = "发布微博")
public class PublishWeiboActivity extends SwipeBackActivity implements
		View.OnClickListener {

	/**
	 * Raw path from the launching intent; it is copied into videoFilePath only when non-empty.
	 */
	private String videoPath;
	/**
	 * Path used for the thumbnail, the upload and playback; it stays null when no video path was
	 * passed.
	 */
	private String videoFilePath;

	private ImageView playButton;
	private ImageView videoThumbnail;
	private EditText contentEditText;
	
	
	/**
	 * 初始化UI
	 */
	@SuppressLint("SdCardPath")
	private void initViews() {
		TextView titleTextView = (TextView) findViewById(R.id.title_text);
		ImageView backImageView = (ImageView) this
				.findViewById(R.id.back_button);
		TextView publishVideoButton = (TextView) findViewById(R.id.button_next);
		titleTextView.setText(getResources().getString(R.string.sand_weibo));
		publishVideoButton.setText(getResources()
				.getString(R.string.publish_tip));
		publishVideoButton.setVisibility(View.VISIBLE);
		backImageView.setImageResource(R.drawable.top_back_btn);
		backImageView.setOnClickListener(this);
		publishVideoButton.setOnClickListener(this);

		contentEditText = (EditText) this.findViewById(R.id.content_edit);
		videoThumbnail = (ImageView) this.findViewById(R.id.video_thumbnail);
		playButton = (ImageView) this.findViewById(R.id.play_button);
		playButton.setOnClickListener(this);

		// videoFilePath must be assigned before extractVideoFrame, which reads it; if extraction
		// fails, a null bitmap is set and the thumbnail stays empty.
		if (!TextUtils.isEmpty(videoPath)) {
			videoFilePath = videoPath;
			videoThumbnail.setImageBitmap(extractVideoFrame());
			playButton.setVisibility(View.VISIBLE);
		} else {
			videoThumbnail.setBackgroundResource(R.drawable.pic_default_bg);
			playButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 开始微博发布过程(视频)
	 */
	private void uploadVideo() {
		LoadingDialog progressDialog = new LoadingDialog(this, "正在上传视频...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// The same sorted map feeds both buildUrl and the form body of the request.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("token", TalkBallApplication.getInstance().getToken());
		map.put("content", contentEditText.getText().toString());
		String url = ApiClient.buildUrl("http://www.service.example/weibo/createweibo",
				2, false, map);
		RequestParams params = new RequestParams(map);
		try {
			// The video goes in the "file" part with a generic video content type; if attaching
			// throws, the error is only printed and the post below still runs.
			params.put("file", new File(videoFilePath), "video/*");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The handler receives the dialog shown above; nothing in this method dismisses it.
		ApiClient.getHttpClient().post(url, params,
				new UploadResponseHandler(this, this, progressDialog));
	}

	/**
	 * 抽取视频文件的一帧作为缩略图
	 */
	public Bitmap extractVideoFrame() {
		// Stays null when setting the source or grabbing the frame throws; the retriever is
		// released in every case.
		Bitmap bitmap = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoFilePath);
			// With no time argument the platform chooses a representative frame.
			bitmap = retriever.getFrameAtTime();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		} finally {
			try {
				retriever.release();
			} catch (Exception ex) { // 新的系统上 release 还会抛 IOException
				ex.printStackTrace();
			}
		}
		return bitmap;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.button_next: {
			// Empty text shows the missing-title hint; otherwise the length must be 25 to 80
			// characters inclusive, so 24 or 81 characters get the length tip, while 25 or 80 go
			// on to upload.
			if (TextUtils.isEmpty(contentEditText.getText().toString())) {
				ToastUtils.show(getApplicationContext(), getResources()
						.getString(R.string.enter_weibo_title_hint));
			} else if (contentEditText.getText().toString().length() > 80
					|| contentEditText.getText().toString().length() < 25) {
				ToastUtils.show(getApplicationContext(), getResources()
						.getString(R.string.weibo_length_tip));
			} else {
				uploadVideo();
			}
		}
			break;
		case R.id.play_button: {
			Intent intent = SurfaceViewActivity.createIntent(
					PublishWeiboActivity.this, videoFilePath);
			startActivity(intent);
		}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_weibo);
		// Read before initViews, which uses it to choose between the thumbnail and the default
		// background.
		videoPath = getIntent().getStringExtra("path");
		initViews();
	}
	
}
