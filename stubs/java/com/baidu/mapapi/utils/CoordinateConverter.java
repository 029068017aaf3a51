// Stand-in for Baidu Map's CoordinateConverter: the stand-in map draws nothing, so the point is returned as given.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {

	public enum CoordType {
		COMMON
	}

	private LatLng point;

	public CoordinateConverter coord(LatLng point) {
		this.point = point;
		return this;
	}

	public CoordinateConverter from(CoordType type) {
		return this;
	}

	public LatLng convert() {
		return point;
	}
}
