/*
 * Location callback for UserModifyActivity that writes the province followed by the city into the
 * city view, then stops the activity's location client if it is running and clears the reference.
 */
package com.lanrevia.talkball.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class UserModifyLocationListener implements BDLocationListener
{
	final UserModifyActivity activity;

	UserModifyLocationListener(final UserModifyActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(final BDLocation location)
	{
		// A null location is ignored, and the client stays running.
		if(location == null)
			return;

		activity.cityView.setText(location.getProvince() + location.getCity());
		if(activity.locationClient != null)
		{
			if(activity.locationClient.isStarted())
				activity.locationClient.stop();
			activity.locationClient = null;
		}
	}

	@Override
	public void onReceivePoi(final BDLocation poi)
	{

	}
}
