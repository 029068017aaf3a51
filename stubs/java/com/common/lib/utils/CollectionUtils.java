// Stand-in for the common-lib helper CollectionUtils under its other package name (com.common.lib.utils).
package com.common.lib.utils;

import java.util.Collection;

public class CollectionUtils {

	/** True for a null or empty collection. */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
