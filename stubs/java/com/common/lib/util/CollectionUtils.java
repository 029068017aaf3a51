// Stand-in for the common-lib helper CollectionUtils (com.common.lib.util).
package com.common.lib.util;

import java.util.Collection;

public class CollectionUtils {

	/** True for a null or empty collection. */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
