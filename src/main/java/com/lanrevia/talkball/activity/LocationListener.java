/*
 * Stops the location client on each fix it receives, so no further fixes arrive. It then sends the
 * comment with the address string, or with null when no location came.
 */
package com.lanrevia.talkball.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 评论界面发评论前的定位: 收到一次定位(可为空)就停止定位, 带上地址发出评论
 */
public final class LocationListener implements BDLocationListener {
	final CommentActivity commentActivity;

	LocationListener(CommentActivity commentActivity) {
		this.commentActivity = commentActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		commentActivity.locationClient.stop();
		commentActivity.sendComment(location == null ? null : location.getAddrStr());
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}
}
