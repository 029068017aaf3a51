/*
 * Drives an avatar change through three activity results that share imagePath. takePhoto starts
 * the camera (request 31) and pickImage starts the gallery (request 30). onActivityResult resolves
 * the chosen file, hands it to UserModifyActivity (request 32), then base64-encodes the file that
 * screen returns and posts it, with AvatarUploadHandler handling the reply. The host activity must
 * forward its onActivityResult calls here for any of this to run.
 */
package com.lanrevia.talkball.service;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.UserInformationActivity;
import com.lanrevia.talkball.activity.UserModifyActivity;
import com.lanrevia.talkball.controls.LoadingDialog;
import com.lanrevia.talkball.utils.AppUtils;
import com.lanrevia.talkball.utils.FileTypeUtils;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;

public final class AvatarPicker {
	/**
	 * Package-visible so AvatarUploadHandler can send its broadcast and read strings through the
	 * same activity.
	 */
	Activity activity;
	/**
	 * Set by takePhoto before the camera starts or from the gallery row, then read in case 31;
	 * lost if this object is recreated between steps.
	 */
	private String imagePath;

	public AvatarPicker(UserInformationActivity userInformationActivity) {
		this.activity = userInformationActivity;
	}

	public final void takePhoto() {
		if (!AppUtils.isExternalStorageMounted())
			ToastUtils.showToast(activity, "SD卡不存在，不能拍照", 0);
		else {
			// 定义一个系统消息实例，action中有些特定的参数
			imagePath = ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath()
					+ "/" + System.currentTimeMillis();
			// The path is set before launching, so case 31 can look for the file the camera writes
			// to EXTRA_OUTPUT.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 定义一个文件，拍照后的图片将以此文件名保存
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
			intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0); // 画质有 0低 1 高
			activity.startActivityForResult(intent, 31);// 启动相机程序
		}
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 30:
				if (data != null) {
					ContentResolver cr = activity.getContentResolver();
					// The gallery returns a content URI; the "_data" column of its row holds the
					// file path on disk.
					Cursor cursor = cr.query(data.getData(), null, null, null, null);
					if (cursor == null) {
						ToastUtils.showToast(activity, "获取图片失败，请重试！", 0);
						return;
					}
					try {
						int columnIndex = cursor.getColumnIndex("_data");
						if (columnIndex < 0 || !cursor.moveToNext()) {
							ToastUtils.showToast(activity, "获取图片失败，请重试！", 0);
							return;
						}
						imagePath = cursor.getString(columnIndex);
					} finally {
						cursor.close();
					}
				} else
					return;
			// A successful gallery pick falls through from case 30, so gallery and camera share
			// the existence check and the hand-off to the edit screen.
			case 31:
				try {
					// A null imagePath makes the File constructor throw, which shows the failure
					// toast; a path with no file returns silently.
					if (!new File(imagePath).exists()) {
						return;
					}
				} catch (Exception e) {
					ToastUtils.showToast(activity, "获取图片失败，请重试！", 0);
					return;
				}
				Intent intent = new Intent(activity, UserModifyActivity.class);
				intent.putExtra("image_pach", "file://" + imagePath);
				intent.putExtra("info_position_key", 1);
				activity.startActivityForResult(intent, 32);
				return;
			case 32:
				if (data != null) {
					imagePath = data.getStringExtra("image_pach");
					File file = new File(imagePath.substring(7));
					if (!file.exists()) {
						ToastUtils.showToast(activity, "没有选择头像信息，请重新选择！", 0);
						return;
					}
					LoadingDialog dialog = new LoadingDialog(activity, "正在更新用户头像...");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();

					String password = TalkBallApplication.getInstance().getPassword();
					// The URL is signed with the stored password and the image's detected file
					// type.
					String url = HttpUtils.buildSignedUrl(
							"http://api.newsapp.example/app/member/modify_head", password, FileTypeUtils.getFileType(file));

					RequestParams request = new RequestParams();
					FileInputStream inputStream;
					try {
						inputStream = new FileInputStream(file);
						// The whole file goes into a buffer sized from its length and is sent as
						// the base64 "head" field; if reading throws, the request is still posted
						// without it.
						byte[] buffer = new byte[(int) file.length()];
						inputStream.read(buffer);
						inputStream.close();
						request.put("head", Base64.encodeToString(buffer, Base64.DEFAULT));
					} catch (Exception e) {
						e.printStackTrace();
					}

					// The dialog and file are passed along so the handler can dismiss the one and
					// delete the other.
					HttpUtils.getClient().post(url, request, new AvatarUploadHandler(this, activity, dialog, file));
				}
				break;
			}
		}
	}

	public final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 30);
	}
}
