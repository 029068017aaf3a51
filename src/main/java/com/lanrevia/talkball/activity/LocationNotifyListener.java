/*
 * A Baidu location-notify listener whose onNotify does nothing, so distance notifications are
 * received and dropped.
 */
package com.lanrevia.talkball.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public final class LocationNotifyListener extends BDNotifyListener {
	@Override
	public final void onNotify(BDLocation mlocation, float distance) {

	}
}
