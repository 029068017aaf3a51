/*
 * Handles Baidu location fixes for BaiduMapActivity. Every non-null fix enables the right button
 * and dismisses the loading dialog. A fix at a new position replaces the map's overlays with one
 * marker at the converted coordinate and animates the map there at zoom 17. lastLocation is a
 * static field on BaiduMapActivity, so it is shared across instances.
 */
package com.lanrevia.talkball.activity;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;
import com.lanrevia.talkball.R;

public final class LocationReceiver implements BDLocationListener {
	final BaiduMapActivity activity;

	public LocationReceiver(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// A null fix is ignored, and the button and dialog stay as they were.
		if (location == null)
			return;

		Log.d("map", "On location change received:" + location);
		Log.d("map", "addr:" + location.getAddrStr());

		activity.rightButton.setEnabled(true);
		if (null != activity.progressDialog) {
			activity.progressDialog.dismiss();
		}

		// Coordinates are compared as exact doubles, so a repeat fix at the same latitude and
		// longitude returns before any map work.
		if (null != BaiduMapActivity.lastLocation
				&& BaiduMapActivity.lastLocation.getLatitude() == location
						.getLatitude()
				&& BaiduMapActivity.lastLocation.getLongitude() == location
						.getLongitude()) {
			Log.d("map", "位置没有改变！");
			return;
		}

		// lastLocation is stored before drawing, so the next identical fix is skipped.
		BaiduMapActivity.lastLocation = location;
		// Clearing first keeps a single marker on the map.
		activity.baiduMap.clear();
		// 添加百度地图的覆盖物
		LatLng ll = new LatLng(BaiduMapActivity.lastLocation.getLatitude(),
				BaiduMapActivity.lastLocation.getLongitude());
		CoordinateConverter converter = new CoordinateConverter();
		converter.coord(ll);
		// The fix is converted from the COMMON coordinate type before the marker is placed and the
		// map is moved.
		converter.from(CoordType.COMMON);
		LatLng convertLatLng = converter.convert();
		OverlayOptions oo = new MarkerOptions()
				.position(convertLatLng)
				.icon(BitmapDescriptorFactory
						.fromResource(R.drawable.icon_marka)).zIndex(4)
				.draggable(true);
		activity.baiduMap.addOverlay(oo);

		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(
				convertLatLng, 17.0f);
		activity.baiduMap.animateMapStatus(msu);
	}

	/**
	 * POI callbacks are ignored.
	 */
	@Override
	public final void onReceivePoi(BDLocation poiLocation) {
	}

}
