/*
 * Runs the avatar flow through activity results. pickImage or takePhoto starts request 30 or 31,
 * and the host activity forwards its results to handleResult. handleResult sends the image path to
 * AvatarCuttingActivity as request 32, then uploads the cropped file as Base64. The camera path is
 * static because takePhoto is static while the result arrives on a selector instance. After a
 * successful upload the listener receives the new avatar address. onActivityResult behaves the
 * same as handleResult, and setCallback the same as setOnAvatarSelectedListener.
 */
package com.lanrevia.talkball.helper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.AvatarCuttingActivity;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.FileTypeUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;
import java.util.TreeMap;

/**
 * 新版的头像选择: 相册(30)或拍照(31)得到图片, 交给 AvatarCuttingActivity 裁剪(32), 再上传为头像,
 * 上传成功后把新头像地址交给登记的监听
 */
public final class AvatarSelector {
	/** 头像选好并上传后的回调 */
	public interface OnAvatarSelectedListener {
		void onAvatarSelected(String avatarUrl);
	}

	static final int REQUEST_PICK = 30;
	static final int REQUEST_CAMERA = 31;
	static final int REQUEST_CROP = 32;

	/** 拍照时照片的保存路径 */
	static String capturePath;

	private final Activity activity;
	private OnAvatarSelectedListener listener;

	public AvatarSelector(Activity activity) {
		this.activity = activity;
	}

	public void setCallback(OnAvatarSelectedListener listener) {
		this.listener = listener;
	}

	public void setOnAvatarSelectedListener(OnAvatarSelectedListener listener) {
		this.listener = listener;
	}

	/** 从相册选图 */
	static void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_PICK);
	}

	/** 拍照 */
	static void takePhoto(Activity activity) {
		// Each photo gets a new file named by the current time in milliseconds inside the image
		// loader's disk cache directory, and the camera writes to it through EXTRA_OUTPUT.
		capturePath = ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath() + "/"
				+ System.currentTimeMillis();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(capturePath)));
		activity.startActivityForResult(intent, REQUEST_CAMERA);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		handleResult(requestCode, resultCode, data);
	}

	public void handleResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for every request code, so an abandoned crop
		// leads to no upload.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_PICK:
			if (data != null && data.getData() != null) {
				// The Uri's own path is the fallback. When the content resolver returns a _data
				// column, its value replaces that path.
				String path = data.getData().getPath();
				Cursor cursor = activity.getContentResolver().query(data.getData(), null, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst() && cursor.getColumnIndex("_data") >= 0) {
						path = cursor.getString(cursor.getColumnIndex("_data"));
					}
					cursor.close();
				}
				startCrop(path);
			}
			break;
		case REQUEST_CAMERA:
			// The camera's returned data is not read; the result counts only if a file exists at
			// capturePath.
			if (capturePath != null && new File(capturePath).exists()) {
				startCrop(capturePath);
			}
			break;
		case REQUEST_CROP:
			if (data != null && data.getStringExtra("image_pach") != null) {
				upload(new File(data.getStringExtra("image_pach").substring(7)));
			}
			break;
		}
	}

	private void startCrop(String path) {
		Intent intent = new Intent(activity, AvatarCuttingActivity.class);
		intent.putExtra("image_pach", "file://" + path);
		activity.startActivityForResult(intent, REQUEST_CROP);
	}

	/** 以 Base64 上传裁剪后的头像 */
	private void upload(final File file) {
		if (!file.exists()) {
			ToastUtils.show(activity, "没有选择头像信息，请重新选择！");
			return;
		}
		Map<String, String> params = new TreeMap<String, String>();
		params.put("token", TalkBallApplication.getInstance().getToken());
		params.put("file_type", FileTypeUtils.getFileType(file));
		RequestParams request = new RequestParams(params);
		try {
			FileInputStream in = new FileInputStream(file);
			byte[] buffer = new byte[(int) file.length()];
			in.read(buffer);
			in.close();
			request.put("head", Base64.encodeToString(buffer, Base64.DEFAULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With method 2 and no signing, buildUrl returns the address unchanged, so token,
		// file_type and head travel only in the POST body.
		String url = ApiClient.buildUrl("http://www.sportsapp.example/member/modify_head", 2, false, params);
		ApiClient.getClient().post(url, request, new ApiCallback(activity) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// An empty member_logo marks failure: state_desc is shown and the cropped file is
				// kept.
				String logo = response.optString("member_logo");
				if (logo.length() == 0) {
					ToastUtils.show(activity, response.optString("state_desc"));
					return;
				}
				// On success the new address is stored on the account through setSign, the cropped
				// file is deleted, and the listener is told if one is set.
				TalkBallApplication.getInstance().getAccount().setSign(logo);
				file.delete();
				if (listener != null) {
					listener.onAvatarSelected(logo);
				}
			}
		});
	}
}
