/*
 * Applies a polled match-result response to the Order objects in the fragment's matchMap, keyed by
 * game_id, then refreshes the schedule list and broadcasts action_updata_scheduleentity. An entry
 * whose game_id has no Order is logged and skipped. Each field is copied only when present and
 * non-empty, so a missing field keeps its previous value on the order.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.JsonUtils;

final class ScheduleResponseHandler extends BaseResponseHandler {
	final ScheduleFragment fragment;

	ScheduleResponseHandler(ScheduleFragment scheduleFragment, Context context) {
		super(context);
		this.fragment = scheduleFragment;
	}
	
	@Override
	public final void handleSuccess(String response) {
		final JSONArray matchInfoArray = JsonUtils.optJSONArray(
				response, "match_result", null);
		// A missing match_result array returns before the adapter is notified or the broadcast is
		// sent.
		if (matchInfoArray == null)
			return;
		for (int i = 0; i < matchInfoArray.length(); i++)
			try {
				final JSONObject matchJSONObject = matchInfoArray
						.getJSONObject(i);
				final String game_id = JsonUtils.optStringFromObject(
						matchJSONObject, "game_id", "");
				final Order order = fragment.matchMap.get(game_id);
				if (order == null)
					Log.e("ScheduleFragment--upDataRequest", "更新数据的比赛不存在");
				else {
					String value = JsonUtils.optStringFromObject(
							matchJSONObject, "game_state", null);
					if (!TextUtils.isEmpty(value)) {
						order.setGameState(value);
						// State "-1" is still written to the order but removes the game from
						// matchMap, so later ticks no longer update it.
						if ("-1".equals(value))
							fragment.matchMap.remove(game_id);
					}
					value = JsonUtils.optStringFromObject(
							matchJSONObject, "game_time", null);
					if (!TextUtils.isEmpty(value)) {
						order.setGameTime(value);
					}
					value = JsonUtils.optStringFromObject(
							matchJSONObject, "game_desc", null);
					if (!TextUtils.isEmpty(value)) {
						order.setGameDesc(value);
					}
					value = JsonUtils.optStringFromObject(
							matchJSONObject, "team1_score", null);
					if (!TextUtils.isEmpty(value)) {
						order.setTeam1Score(value);
					}
					value = JsonUtils.optStringFromObject(
							matchJSONObject, "team2_score", null);
					if (!TextUtils.isEmpty(value)) {
						order.setTeam2Score(value);
					}
					value = JsonUtils.optStringFromObject(
							matchJSONObject, "online_num", null);
					if (!TextUtils.isEmpty(value)) {
						order.setOnlineNum(value);
					}
					value = JsonUtils.optStringFromObject(
							matchJSONObject, "reserve_num", null);
					if (!TextUtils.isEmpty(value)) {
						order.setReserveNum(value);
					}
					String supportHost = JsonUtils.optStringFromObject(
							matchJSONObject, "support_host", null);
					String supportGuest = JsonUtils.optStringFromObject(
							matchJSONObject, "support_guest", null);
					// Support values are set only as a pair; if either is missing or empty, both
					// keep their old values.
					if ((!TextUtils.isEmpty(supportHost)) && (!TextUtils.isEmpty(supportGuest))) {
						order.setSupportHost(supportHost);
						order.setSupportGuest(supportGuest);
					}
				}
			} catch (Exception e) {
				Log.e("ScheduleFragment--upDataRequest", "match_result entry " + i, e);
			}

		fragment.scheduleAdapter.notifyDataSetChanged();
		// The broadcast is skipped when the fragment is detached and getActivity returns null.
		if (fragment.getActivity() != null)
			fragment.getActivity()
					.sendBroadcast(new Intent("action_updata_scheduleentity"));
	}

	/**
	 * Server errors change nothing; the orders keep their last values until the next tick.
	 */
	@Override
	public final void handleError(Header[] headers, String response) {
	}
}
