package com.lanrevia.talkball.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存数据到SharedPreferences
 * 
 */
public final class PreferenceUtils {
	/** preference文件名 */
	public static String defaultName = "PreferenceName_sample";

	/**
	 * A null name selects defaultName, a public static, so changing it moves all later reads and
	 * writes to another file. The mode argument is not used; 0 is always passed.
	 */
	public static SharedPreferences getPreferences(Context context, String name, int mode) {
		if (name == null) {
			name = defaultName;
		}
        return context.getSharedPreferences(name, 0/* Activity.MODE_PRIVATE*/);
    }
	
	/**
	 * 取得偏好文件中指定键对应的 String 值. 
	 * 
	 * @param key 指定的键 
	 * @return 给定键对应的 String 值或 null
	 */
	public static String getString3(Context context, String key) {
		// Returns null when the key is absent.
		return getPreferences(context, null, 0).getString(key, null);
	}
	
	/**
	 * 保存的键值对，值为 String 类型. 
	 * 
	 * @param key 指定的键。<strong>注意：</strong>如果与已有的键匹配，将替换已有的数据 
	 * @param value String 类型的值 
	 */
	public static boolean putString(Context context, String key, String value) {
		SharedPreferences.Editor editor = getPreferences(context, null, 0).edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread and returns whether the write
		// succeeded.
		return editor.commit();
	}
	
	/**
	 * 保存的键值对，值为 boolean 类型. 
	 * 
	 * @param key 指定的键。<strong>注意：</strong>如果与已有的键匹配，将替换已有的数据 
	 * @param value boolean 类型的值 
	 */
	public static boolean putBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = getPreferences(context, null, 0).edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}
	
	/**
	 * 取得偏好文件中指定键对应的 boolean 值. 
	 * 
	 * @param key 指定的键 
	 * @param defValue 没有找到指定键时的默认返回值 
	 * @return 给定键对应的 boolean 值或默认返回值
	 */
	public static boolean getBoolean2(Context context, String key, boolean defValue) {
		return getPreferences(context, null, 0).getBoolean(key, defValue);
	}
}
