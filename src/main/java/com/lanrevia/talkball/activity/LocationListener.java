package com.lanrevia.talkball.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * Location fixes of the map's locate mode: the first fix closes the wait dialog; each fix is kept as
 * lastLocation (what the send button returns) and shown on the map. A null fix is ignored.
 */
public final class LocationListener implements BDLocationListener {
	final BaiduMapActivity activity;

	LocationListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			return;
		}
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		BaiduMapActivity.lastLocation = location;
		activity.baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),
				location.getLongitude()), 17.0f));
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
