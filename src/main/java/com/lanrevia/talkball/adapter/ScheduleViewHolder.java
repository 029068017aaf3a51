/*
 * Builds and fills one schedule row. Type 0 inflates a date title with date and weekday. Any other
 * type inflates a match row, and only that row's fields are set. For match rows, bind sets the
 * colors, visible parts and action button from ScheduleAdapter.getStatus. It then either attaches
 * the shared click listener or, in other host contexts, swaps in a second label and background
 * set. The button tag is the Order, which ScheduleClickListener reads back.
 */
package com.lanrevia.talkball.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.UserGameActivity;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.utils.ImageUtils;

final class ScheduleViewHolder {

	final ScheduleAdapter adapter;

	/**
	 * The first two fields belong to title rows. All the rest belong to match rows and stay null
	 * in a title-row holder.
	 */
	TextView dateText;

	TextView weekText;

	View divider;

	ImageView homeLogo;

	TextView homeName;

	TextView homeScore;

	ImageView awayLogo;

	TextView awayName;

	TextView awayScore;

	TextView actionButton;

	TextView statusText;

	TextView leagueText;

	TextView startTimeText;

	TextView detailText;

	TextView extraText;

	ScheduleViewHolder(ScheduleAdapter a) {
		this.adapter = a;
	}

	final View createView(int position) {
		View view;
		switch (adapter.getItemViewType(position)) {
		case 0:
			view = View.inflate(adapter.activity, R.layout.item_date_title,
					null);
			dateText = (TextView) view.findViewById(R.id.date);
			weekText = (TextView) view.findViewById(R.id.week);
			break;
		default:
			view = View.inflate(adapter.activity,
					R.layout.item_schedule_matchflow, null);
			divider = view.findViewById(R.id.divider);
			homeLogo = (ImageView) view.findViewById(R.id.home_team_logo);
			homeName = (TextView) view.findViewById(R.id.home_team_name);
			homeScore = (TextView) view.findViewById(R.id.home_team_score);
			awayLogo = (ImageView) view.findViewById(R.id.away_team_logo);
			awayName = (TextView) view.findViewById(R.id.away_team_name);
			awayScore = (TextView) view.findViewById(R.id.away_team_score);
			actionButton = (TextView) view.findViewById(R.id.schedule_action);
			statusText = (TextView) view.findViewById(R.id.status);
			leagueText = (TextView) view.findViewById(R.id.league_name);
			startTimeText = (TextView) view.findViewById(R.id.start_time);
			detailText = (TextView) view.findViewById(R.id.status_desc);
			extraText = (TextView) view.findViewById(R.id.extra_score);
			break;
		}
		return view;
	}

	/**
	 * Used for whole-row tinting. It covers the names and info texts but not the scores, which
	 * setScoreTextColor handles.
	 */
	private void setTeamTextColor(int color) {
		homeName.setTextColor(color);
		awayName.setTextColor(color);
		statusText.setTextColor(color);
		leagueText.setTextColor(color);
		startTimeText.setTextColor(color);
		detailText.setTextColor(color);
	}

	private void setScoreTextColor(int color) {
		homeScore.setTextColor(color);
		awayScore.setTextColor(color);
		extraText.setTextColor(color);
	}

	final void bind(int position) {
		Order schedule = adapter.getItem(position);
		if (schedule != null) {
			switch (adapter.getItemViewType(position)) {
			case 0:
				// For title rows, the Order's start time is shown as the date text.
				dateText.setText(schedule.getStartTime());
				weekText.setText(schedule.getWeek());
				break;
			default:
				leagueText.setText(schedule.getLeagueName());
				homeName.setText(schedule.getHomeTeamName());
				homeScore.setText(schedule.getHomeScore());
				awayName.setText(schedule.getAwayTeamName());
				awayScore.setText(schedule.getAwayScore());
				ImageUtils.displayImage2(schedule.getHomeLogo(),
						homeLogo, R.drawable.icon_default_team, false);
				ImageUtils.displayImage2(schedule.getAwayLogo(),
						awayLogo, R.drawable.icon_default_team, false);

				// Each status value leads to a different layout: 0 not started, 1 live, anything
				// else finished.
				String status = ScheduleAdapter.getStatus(schedule);
				if ("0".equals(status)) {// 未开赛比赛
					setTeamTextColor(adapter.getContext().getResources()
							.getColor(R.color.titleBarGray));
					divider.setVisibility(View.GONE);
					startTimeText.setVisibility(View.VISIBLE);
					statusText.setVisibility(View.VISIBLE);
					statusText.setText(adapter.getContext().getText(
							R.string.start_hint)
							+ schedule.getStartInfo());
					String date = schedule.getStartTime();
					// This takes the six characters starting at the first space. A start time
					// ending in 19:30:00 shows " 19:30", leading space included. A start time
					// without a space makes indexOf return -1 and substring throw.
					startTimeText.setText(date.substring(
							date.indexOf(" "), date
									.indexOf(" ") + 6));
					detailText.setText(schedule.getStatusDesc());
					// The label shows cancel when the match already has a local appointment. This
					// mirrors the toggle in ScheduleClickListener.
					if (adapter.favoriteService.hasAppointment(schedule.getMatchId())) {
						actionButton.setText(adapter.getContext().getText(
								R.string.cancel));
					} else {
						actionButton.setText(adapter.getContext().getText(
								R.string.schedule));
					}
					actionButton.setTextColor(Color.parseColor("#F8B62D"));
					actionButton.setBackgroundResource(R.drawable.button_orey);
				} else if ("1".equals(status)) {// 正在进行的比赛
					// In a live-status match, matchState 0 keeps the start time visible. Any other
					// state shows the divider and grays the scores.
					if ("0".equals(schedule.getMatchState())) {
						divider.setVisibility(View.GONE);
						startTimeText.setVisibility(View.VISIBLE);
					} else {
						divider.setVisibility(View.VISIBLE);
						startTimeText.setVisibility(View.GONE);
						setScoreTextColor(adapter.getContext().getResources()
								.getColor(R.color.matchflowGray));
					}
					setTeamTextColor(adapter.getContext().getResources()
							.getColor(R.color.Joe_s));
					statusText.setVisibility(View.VISIBLE);
					statusText.setText(adapter.getContext().getText(
							R.string.match_status_hint)
							+ schedule.getLiveInfo());
					detailText.setText(schedule.getStatusDesc());
					actionButton.setText(adapter.getContext().getText(
							R.string.enter));
					actionButton.setTextColor(Color.parseColor("#7CF2D1"));
					actionButton.setBackgroundResource(R.drawable.button_green);

				} else {// 已结束的比赛
					setTeamTextColor(adapter.getContext().getResources()
							.getColor(R.color.titleBarGray));
					setScoreTextColor(adapter.getContext().getResources()
							.getColor(R.color.titleBarGray));
					divider.setVisibility(View.VISIBLE);
					startTimeText.setVisibility(View.GONE);
					// INVISIBLE rather than GONE keeps the status line's space, so finished rows
					// keep the same height.
					statusText.setVisibility(View.INVISIBLE);
					detailText.setText(schedule.getStatusDesc());
					actionButton.setText(adapter.getContext().getText(
							R.string.end_of_the_match));
					actionButton.setTextColor(Color.parseColor("#B2FFFFFF"));
					actionButton.setBackgroundResource(R.drawable.button_gray);

				}
				// The whole Order goes into the tag so the click handler can work out status, id
				// and start time without a position lookup.
				actionButton.setTag(schedule);
				// Only these two host types get the click listener. Other hosts keep the button
				// without a listener from this bind and see the alternate label and black-variant
				// backgrounds for the same three statuses.
				if (adapter.getContext() instanceof FragmentActivity
						|| adapter.getContext() instanceof UserGameActivity) {
					actionButton.setOnClickListener(adapter.clickListener);
				} else {
					if ("0".equals(status)) {// 未开赛比赛
						actionButton.setText(adapter.getContext().getText(
								R.string.prepareing));
						actionButton.setTextColor(Color.parseColor("#F8B62D"));
						actionButton
								.setBackgroundResource(R.drawable.button_black_orey);
					} else if ("1".equals(status)) {// 正在进行的比赛
						actionButton.setText(adapter.getContext().getText(
								R.string.enter_room));
						actionButton.setTextColor(Color.parseColor("#7CF2D1"));
						actionButton
								.setBackgroundResource(R.drawable.button_black_green);
					} else {// 已结束的比赛
						actionButton.setText(adapter.getContext().getText(
								R.string.end_of));
						actionButton.setTextColor(Color.parseColor("#B2FFFFFF"));
						actionButton
								.setBackgroundResource(R.drawable.button_black_gray);
					}
				}
			}
		}

	}

}
