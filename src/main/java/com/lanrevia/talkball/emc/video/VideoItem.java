package com.lanrevia.talkball.emc.video;

/**
 * 本机的一段视频（媒体库的一行）。
 */
public class VideoItem {
	public int id;
	public String title;
	public String path;
	/** 时长，毫秒 */
	public int duration;
	/** 大小，字节 */
	public int size;
	/** 缩略图地址，没有时按 path 取视频的首帧 */
	public String thumbnailUrl;
}
