/*
 * Holds one shared static video position in milliseconds, starting at -1.
 */
package com.lanrevia.talkball.media;

/**
 * 视频暂停时记下的播放位置(毫秒), 下次开始、回到界面或重新准备后从这里接着播放; -1 表示没有记下的位置
 */
public final class PlaybackPosition {
	public static int position = -1;
}
