/*
 * Handles a page of square posts for SquareFragment. It parses result into Weibo items and
 * prepends them for a pull-down refresh (refreshType "2") or appends them for load-more. The
 * merged list goes to the adapter, and the first non-empty load resets playback to the first item.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;

import com.lanrevia.talkball.bean.Weibo;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场的帖子: 下拉刷新(refreshType 2)得到的新帖放在前面, 加载更多(1)的旧帖接在后面; 第一次载入后从第一条开始播放
 */
final class ProjectPagerAdapter extends ApiCallback {
	final SquareFragment fragment;

	ProjectPagerAdapter(SquareFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (fragment.getActivity() == null) {
			return;
		}
		// The refresh indicator is ended before the success check, so a failed reply does not
		// leave it showing.
		fragment.onRefreshComplete();
		if (!ApiClient.isSuccess(response)) {
			return;
		}
		JSONArray array = response.optJSONArray("result");
		List<Weibo> result = new ArrayList<Weibo>();
		for (int i = 0; array != null && i < array.length(); i++) {
			result.add(Weibo.parse(array.optJSONObject(i)));
		}
		if ("2".equals(fragment.refreshType)) {
			fragment.weibos.addAll(0, result);
		} else {
			// For load-more, an empty page tells the list there is no more data.
			fragment.weibos.addAll(result);
			((RefreshListFragment) fragment).listView.setHasMoreData(!result.isEmpty());
		}
		fragment.adapter.setData(fragment.weibos);
		// firstLoad is cleared only once posts exist, so an empty first reply keeps the reset
		// pending for a later load.
		if (fragment.firstLoad && !fragment.weibos.isEmpty()) {
			fragment.firstLoad = false;
			fragment.resetToFirstItem();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// A failure also ends the refresh indicator, provided the fragment is still attached.
		if (fragment.getActivity() != null) {
			fragment.onRefreshComplete();
		}
	}
}
