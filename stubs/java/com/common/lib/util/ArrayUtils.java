// Stand-in for the common-lib helper ArrayUtils (com.common.lib.util).
package com.common.lib.util;

public class ArrayUtils {

	/** True for a null or zero-length array. */
	public static <V> boolean isEmpty(V[] array) {
		return array == null || array.length == 0;
	}
}
