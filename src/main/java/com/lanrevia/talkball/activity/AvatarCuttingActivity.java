package com.lanrevia.talkball.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.common.lib.util.DisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.controls.cropper.CropImageView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@PageAnalytics(label = "图片裁剪")
public class AvatarCuttingActivity extends TitleActivity {
	CropImageView cropView;
	private String imagePath;

	private String buildCropPath(String avatarPath) {
		StringBuffer sb = new StringBuffer();
		sb.append("file://").append(ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath()).append("/");
		if (!TextUtils.isEmpty(avatarPath)) {
			sb.append("crop").append(avatarPath.substring(avatarPath.lastIndexOf("/") + 1));
		} else {
			sb.append(System.currentTimeMillis());
		}
		return sb.toString();
	}

	@Override
	protected void initTitleBar() {
		setContentView(R.layout.activity_avatar_cutting);
		super.initTitleBar();
		setTitleText(R.id.left_title, (CharSequence) getString(R.string.crop));
		setTextButton(R.id.right_text, getString(R.string.complete));
		cropView = (CropImageView) findViewById(R.id.crop_imageview);
		imagePath = getIntent().getStringExtra("image_pach");
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(imagePath);
		// If the image could not be decoded, the caller gets RESULT_CANCELED.
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
		}
		cropView.setImageBitmap(bitmap);
		findViewById(R.id.rotate_button).setOnClickListener(new CropClickListener((this)));
	}
	@Override
	protected void onRightClick(View btn) {
		// The size is in pixels, so the saved file is larger on denser screens.
		int size = DisplayUtils.dipToPx(this, 150.0F);
		Bitmap bitmap = ImageUtils.scaleImageTo(cropView.getCroppedImage(), size, size);
		FileOutputStream fos = null;
		try {
			imagePath = buildCropPath(imagePath);
			// strip the "file://" prefix
			fos = new FileOutputStream(imagePath.substring(7));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		catch (IOException e) {
			if (fos != null) {
				try {
					fos.close();
				}
				catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// Reuses the caller's intent, so "image_pach" now points at the cropped file rather than
		// the source.
		setResult(RESULT_OK, getIntent().putExtra("image_pach",imagePath));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
