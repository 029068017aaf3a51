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

/**
 * Applies a "match_result" update to orders already tracked in matchMap, keyed by game_id.
 */
final class ScheduleResponseHandler extends BaseResponseHandler {
	final ScheduleFragment fragment;

	ScheduleResponseHandler(ScheduleFragment scheduleFragment, Context paramContext) {
		super(paramContext);
		this.fragment = scheduleFragment;
	}
	
	@Override
	public final void handleSuccess(String response) {
		final JSONArray matchInfoArray = JsonUtils.optJSONArray(
				response, "match_result", null);
		// A missing array leaves the list as it is and sends no broadcast.
		if (matchInfoArray == null)
			return;
		for (int i = 0; i < matchInfoArray.length(); i++)
			try {
				final JSONObject matchJSONObject = matchInfoArray
						.getJSONObject(i);
				final String game_id = JsonUtils.optStringFromObject(
						matchJSONObject, "game_id", "");
				// Unknown game ids are logged and skipped; this handler never adds matches.
				final Order order = (Order) fragment.matchMap.get(game_id);
				if (order == null)
					Log.e("ScheduleFragment--upDataRequest", "更新数据的比赛不存在");
				else {
					String str2 = JsonUtils.optStringFromObject(
							matchJSONObject, "game_state", null);
					// Each field is written only when the response has a non-empty value, so
					// absent fields keep their old value.
					if (!TextUtils.isEmpty(str2)) {
						order.setGameState(str2);
						// State "-1" stops further updates to this match, but this response still
						// applies its other fields.
						if ("-1".equals(str2))
							fragment.matchMap.remove(game_id);
					}
					str2 = JsonUtils.optStringFromObject(
							matchJSONObject, "game_time", null);
					if (!TextUtils.isEmpty(str2)) {
						order.setGameTime(str2);
					}
					str2 = JsonUtils.optStringFromObject(
							matchJSONObject, "game_desc", null);
					if (!TextUtils.isEmpty(str2)) {
						order.setGameDesc(str2);
					}
					str2 = JsonUtils.optStringFromObject(
							matchJSONObject, "team1_score", null);
					if (!TextUtils.isEmpty(str2)) {
						order.setTeam1Score(str2);
					}
					str2 = JsonUtils.optStringFromObject(
							matchJSONObject, "team2_score", null);
					if (!TextUtils.isEmpty(str2)) {
						order.setTeam2Score(str2);
					}
					str2 = JsonUtils.optStringFromObject(
							matchJSONObject, "online_num", null);
					if (!TextUtils.isEmpty(str2)) {
						order.setOnlineNum(str2);
					}
					str2 = JsonUtils.optStringFromObject(
							matchJSONObject, "reserve_num", null);
					if (!TextUtils.isEmpty(str2)) {
						order.setReserveNum(str2);
					}
					String str3 = JsonUtils.optStringFromObject(
							matchJSONObject, "support_host", null);
					String str4 = JsonUtils.optStringFromObject(
							matchJSONObject, "support_guest", null);
					// Support counts change as a pair; if either is missing, neither is set.
					if ((!TextUtils.isEmpty(str3)) && (!TextUtils.isEmpty(str4))) {
						order.setSupportHost(str3);
						order.setSupportGuest(str4);
					}
				}
			} catch (Exception e) {
				Log.e("ScheduleFragment--upDataRequest", "match_result entry " + i, e);
			}

		// These run after the loop even when no entry matched.
		fragment.scheduleAdapter.notifyDataSetChanged();
		if (fragment.getActivity() != null)
			fragment.getActivity()
					.sendBroadcast(new Intent("action_updata_scheduleentity"));
	}

	@Override
	public final void handleError(Header[] headers, String response) {
	}
}
