// Stand-in for Baidu Location's BDNotifyListener: a distance notice about a location.
package com.baidu.location;

public abstract class BDNotifyListener {

	public abstract void onNotify(BDLocation location, float distance);
}
