// Stand-in for Baidu Location's BDLocationListener: receives the client's fixes (null means no location).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
