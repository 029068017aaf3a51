// Stand-in for Baidu Map's MyLocationConfiguration: how the map would show the device's own location.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	public enum LocationMode {
		NORMAL
	}

	final LocationMode mode;
	final boolean showDirection;
	final BitmapDescriptor marker;

	public MyLocationConfiguration(LocationMode mode, boolean showDirection, BitmapDescriptor marker) {
		this.mode = mode;
		this.showDirection = showDirection;
		this.marker = marker;
	}
}
