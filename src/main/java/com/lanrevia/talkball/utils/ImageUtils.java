/*
 * Helpers around Universal Image Loader and PathUtil: they derive a local thumbnail path, load a
 * bitmap into an ImageView through a listener, display with disk caching and an optional fallback
 * drawable, and scale bitmaps.
 */
package com.lanrevia.talkball.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public final class ImageUtils {
	
	/**
	 * 获取缩略图路径
	 * @param imagePath
	 * @return thum image path
	 */
	public static String getThumbPath(String imagePath) {
		String path = null;
		// Takes the text after the last slash. For example, "dir/a/b.jpg" gives "b.jpg", so the
		// result is the image directory plus "/thb.jpg". A path without a slash is used whole,
		// because lastIndexOf returns -1.
		String thumbRemoteUrl = imagePath.substring(
				imagePath.lastIndexOf("/") + 1, imagePath.length());
		path = PathUtil.getInstance().getImagePath() + "/" + "th" + thumbRemoteUrl;
		EMLog.d("msg", "thum image path:" + path);
		return path;
	}

	public static void loadImageSized(String url, ImageSize targetImageSize, ImageView imageView) {
		ImageLoader.getInstance().loadImage(url, targetImageSize, new SizedImageListener(imageView));
	}

	public static void loadImage2(String url, ImageView imageView) {
		ImageLoader.getInstance().loadImage(url, new ImageViewListener(imageView));
	}

	public static void displayImage2(String uri, ImageView imageView, int imageResId, boolean cache2MemCache) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(cache2MemCache);
		builder.cacheOnDisk(true);
		// A resource id of 0 means no placeholder is configured for empty or failed URIs.
		if (imageResId != 0) {
			builder.showImageForEmptyUri(imageResId);
			builder.showImageOnFail(imageResId);
		}
		DisplayImageOptions options = builder.build();
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}

	public static void displayImage(String uri, ImageView imageView, int imageResId) {
		displayImage2(uri, imageView, imageResId, true);
	}

	/**
	 * 把图片缩放到指定的宽高
	 */
	public static Bitmap scaleImageTo(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
	
}
