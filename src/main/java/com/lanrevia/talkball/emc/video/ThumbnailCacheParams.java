/*
 * Holds the share of the app's maximum heap given to the thumbnail memory cache, 0.1 unless set.
 */
package com.lanrevia.talkball.emc.video;

/**
 * 视频缩略图缓存的参数: 内存缓存占应用最大内存的比例
 */
public class ThumbnailCacheParams {
	private float memoryCachePercent = 0.1f;

	public void setMemoryCachePercent(float percent) {
		memoryCachePercent = percent;
	}

	/** 内存缓存的字节数 */
	public long getMemoryCacheSize() {
		// Example: a 64 MB heap limit at 0.1 gives about 6.7 MB.
		return Math.round(memoryCachePercent * Runtime.getRuntime().maxMemory());
	}
}
