/*
 * Returns true for a null array or an empty one, including a call with no arguments.
 */
package com.lanrevia.talkball.utils;

/**
 * 数组集合工具类
 */
public final class ArrayUtils {
	@SuppressWarnings("unchecked")
	public static <V> boolean isEmpty(final V... array) {
		return (null == array || 0 == array.length);
	}
}
