/*
 * Parses the home_form and away_form lineups from a squad response into Rosters on SquadFragment
 * and marks each as home or away. It then registers a SquadPreDrawListener so drawing waits for a
 * measured scroll view. The info view shows when either lineup is missing or the request fails,
 * and hides only when both are present.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.view.View;

import org.apache.http.Header;
import org.json.JSONObject;

import com.lanrevia.talkball.bean.Roster;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.JsonDataParser;
import com.lanrevia.talkball.utils.JsonUtils;

final class SquadResponseHandler extends BaseResponseHandler {
	final SquadFragment fragment;

	SquadResponseHandler(SquadFragment squadFragment, Context context) {
		super(context);
		this.fragment = squadFragment;
	}

	@Override
	public final void handleSuccess(String response) {
		JSONObject jsonObject = JsonUtils.optJSONObject(response, "home_form",
				null);
		if (jsonObject == null) {
			fragment.infoView.setVisibility(View.VISIBLE);
			return;
		}
		// The new Roster is replaced at once by the parser's result; setHome is applied to
		// whatever the parser returns.
		fragment.homeLineup = new Roster();
		fragment.homeLineup = JsonDataParser.getInstance()
				.parseTeamLineup(jsonObject);
		fragment.homeLineup.setHome(true);
		jsonObject = JsonUtils.optJSONObject(response, "away_form", null);
		// Without away_form, the home lineup stays set but no draw listener is registered, so
		// nothing is laid out.
		if (jsonObject == null) {
			fragment.infoView.setVisibility(View.VISIBLE);
			return;
		} else {
			fragment.infoView.setVisibility(View.GONE);
			fragment.awayLineup = new Roster();
			fragment.awayLineup = JsonDataParser.getInstance()
					.parseTeamLineup(jsonObject);
			fragment.awayLineup.setHome(false);
		}
		fragment.scrollView.getViewTreeObserver().addOnPreDrawListener(
				new SquadPreDrawListener(this));
	}

	@Override
	public final void handleError(Header[] headers, String response) {
		fragment.infoView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String response, Throwable throwable) {
		fragment.infoView.setVisibility(View.VISIBLE);
	}
}
