/*
 * List helpers that treat a null list as empty.
 */
package com.lanrevia.talkball.utils;

import java.util.List;

/**
 * List工具类
 */
public final class ListUtils {

	/** 默认分隔符 */
	public static final String DEFAULT_JOIN_SEPARATOR = ",";

	public static boolean isEmpty(List<?> list) {
		return list == null || list.isEmpty();
	}

	/**
	 * 用分隔符连接各项, 分隔符为null时用逗号
	 */
	public static String join(List<?> list, String separator) {
		// A null or empty list gives "" and not null.
		if (isEmpty(list)) {
			return "";
		}
		if (separator == null) {
			separator = DEFAULT_JOIN_SEPARATOR;
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				builder.append(separator);
			}
			// Items are appended through StringBuilder.append(Object), so a null item becomes
			// "null"; e.g. [a, null, c] with a null separator gives "a,null,c".
			builder.append(list.get(i));
		}
		return builder.toString();
	}
}
