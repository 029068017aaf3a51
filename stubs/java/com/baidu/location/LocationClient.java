// Stand-in for Baidu Location's LocationClient: no positioning service is reached here. Each start() reports one
// fix on the main thread: the location set by the Java system property talkball.location
// ("lat,lng" or "lat,lng,province,city,address", read at that moment), else null, which the app's
// listeners treat as no location.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = readSetting();
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				if (!started)
					break;
				l.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}

	// talkball.location = "lat,lng[,province,city,address]"; null when unset or not two numbers
	private static BDLocation readSetting() {
		String value = System.getProperty("talkball.location");
		if (value == null)
			return null;
		String[] parts = value.split(",", 5);
		if (parts.length < 2)
			return null;
		try {
			double lat = Double.parseDouble(parts[0].trim());
			double lng = Double.parseDouble(parts[1].trim());
			return new BDLocation(lat, lng, parts.length > 2 ? parts[2] : null,
					parts.length > 3 ? parts[3] : null, parts.length > 4 ? parts[4] : null);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
