package com.lanrevia.talkball.utils;

import android.content.Context;

/**
 * 设备密度转换工具类
 */
public final class DensityUtils {
	/**
	 * dp => px
	 * @param context 上下文对象
	 * @param value 值类型
	 * @return px
	 */
	public static int dipToPx(final Context context, final float value) {
		float scaleDensity = -1.0f;
		if (null != context) {
			scaleDensity = value * DisplayUtils.getDensity(context);
		}
		
		return (int) (scaleDensity + 0.5f);
	}

	/**
	 * sp => px
	 * 将sp值转换为px值，保证文字大小不变
	 * @param context 上下文对象
	 * @param value sp值
	 * @return px
	 */
	public static float spToPx(final Context context, final float value) {
		float scaleDensity = -1.0f;
		if (null != context) {
			scaleDensity = value * DisplayUtils.getScaledDensity(context);
		}
		
		return scaleDensity;
	}
}
