/*
 * Reads text assets bundled with the app, either as one string or as a list of lines, and fetches
 * string-array resources. Both asset readers return null when the context is null, when the file
 * name is null or empty, or when reading fails.
 */
package com.lanrevia.talkball.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class AssetUtils {

	/**
	 * 从assert中取出文件中的数据
	 * @param context
	 * @param fileName 带后缀名的文件名
	 * @return 文本或空null
	 */
	public static String readAssetText(Context context, String fileName) {
		String ret = null;
		
		if (context!=null && !StringUtils.isEmpty(fileName)) {
			try {
				InputStream in = context.getResources().getAssets().open(fileName);
				StringBuilder sb = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));
				String line = null;
				while ((line=reader.readLine())!=null) {
					// Lines are appended without their line breaks, so an asset holding "a\nb"
					// comes back as "ab".
					sb.append(line);
				}
				reader.close();
				ret = sb.toString();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return ret;
	}
	
	/**
	 * 从assert中取出文件中的数据列表
	 * @param context
	 * @param fileName 带后缀名的文件名
	 * @return 列表ArrayList或空null
	 */
	public static List<String> readAssetLines(Context context, String fileName) {
		List<String> lines = null;
		
		if (context!=null && !StringUtils.isEmpty(fileName)) {
			lines = new ArrayList<String>();
			try {
				InputStreamReader isr = new InputStreamReader(context.getResources().getAssets().open(fileName));
				BufferedReader reader = new BufferedReader(isr);
				String line = null;
				while ((line=reader.readLine())!=null) {
					lines.add(line);
				}
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
				// Drops any lines already read, so a failed read returns null rather than a
				// partial list.
				lines = null;
			}
		}
		
		return lines;
	}
	
	public static String[] getStringArray2(Context context, int arrayResId) {
		// Unlike the asset readers, this does not check the context, so a null context throws.
		return context.getResources().getStringArray(arrayResId);
	}
}
