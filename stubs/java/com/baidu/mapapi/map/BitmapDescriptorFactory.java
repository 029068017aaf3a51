// Stand-in for Baidu Map's BitmapDescriptorFactory: a marker image from a drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
