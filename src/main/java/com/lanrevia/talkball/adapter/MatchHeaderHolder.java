/*
 * Fills the match header of an activity: team logos, scores, a status panel, a home-versus-away
 * ratio bar and an online-count label. bindViews must run first, because every other method uses
 * the views it looks up. bindMatch uses ScheduleAdapter.getStatus to choose between the finished
 * layout and the not-finished layout. Inside the not-finished layout, matchState chooses between
 * the running minute and a status description.
 */
package com.lanrevia.talkball.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.utils.DensityUtils;
import com.lanrevia.talkball.utils.DisplayUtils;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.StringUtils;

public final class MatchHeaderHolder {

	private ImageView homeLogo, awayLogo;

	private TextView homeScore, awayScore;

	private View rightPanel, leftPanel;

	private TextView startTimeText, rightText, leftText;

	private View footer;

	private TextView progressText, statusText, timeText;

	private Activity activity;

	public MatchHeaderHolder(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Call this after the activity's content view is set. Until then, every field is null and the
	 * other methods would fail.
	 */
	public final void bindViews() {
		homeLogo = (ImageView) activity.findViewById(R.id.header_home_logo);
		awayLogo = (ImageView) activity.findViewById(R.id.header_away_logo);
		homeScore = (TextView) activity.findViewById(R.id.home_team_score);
		awayScore = (TextView) activity.findViewById(R.id.away_team_score);
		rightPanel = activity.findViewById(R.id.right_panel);
		startTimeText = (TextView) activity.findViewById(R.id.start_time);
		rightText = (TextView) activity.findViewById(R.id.right_text);
		leftPanel = activity.findViewById(R.id.left_panel);
		leftText = (TextView) activity.findViewById(R.id.match_minute);
		footer = activity.findViewById(R.id.header_footer);
		statusText = (TextView) activity.findViewById(R.id.online_status);
		progressText = (TextView) activity.findViewById(R.id.progress_text);
		timeText = (TextView) activity.findViewById(R.id.progress_time);
	}

	public final void setProgress(int home, int away) {
		// A 0–0 split keeps the bar at half width. Otherwise the width follows home's share: with
		// home 3 and away 1 the ratio is 0.75.
		double ratio = 0.5;
		if (home + away != 0 && home <= home + away)
			ratio = home * 1.0 / (home + away);

		ViewGroup.LayoutParams layoutParams = progressText
				.getLayoutParams();
		// The total width is the screen width minus 10dp. For example, on a 1080 px screen at
		// density 3 the padding is 30 and the total is 1050.
		int padding = DensityUtils.dipToPx(activity, 10.0F);
		int totalWidth = DisplayUtils.getScreenWidth(activity) - padding;
		layoutParams.width = (int) (ratio * totalWidth);
		// The width is clamped so neither side of the bar disappears. With padding 30, the width
		// stays between 35 and 1015. For example, ratio 0.75 gives 787, which is kept, while ratio
		// 0 would give 0, which is raised to 35.
		if (layoutParams.width < 5 + padding) {
			layoutParams.width = 5 + padding;
		} else if (totalWidth - layoutParams.width < 5 + padding) {
			layoutParams.width = totalWidth - 5 - padding;
		}
		progressText.setLayoutParams(layoutParams);
	}

	public final void bindMatch(Order match) {
		if (match != null) {
			ImageUtils.displayImage2(match.getHomeLogo(), homeLogo,
					R.drawable.icon_default_team, false);
			ImageUtils.displayImage2(match.getAwayLogo(), awayLogo,
					R.drawable.icon_default_team, false);
			homeScore.setText(match.getHomeScore());
			awayScore.setText(match.getAwayScore());

			// Status 2 uses the right panel with the status description and hides the footer.
			// Every other status shows the left panel and the footer.
			switch (StringUtils.parseIntSafe(ScheduleAdapter
					.getStatus(match))) {
			case 2:// 已结束
				rightPanel.setVisibility(View.VISIBLE);
				leftPanel.setVisibility(View.GONE);
				footer.setVisibility(View.GONE);
				rightText.setText(match.getStatusDesc());
				break;
			default:// 未结束
				rightPanel.setVisibility(View.GONE);
				leftPanel.setVisibility(View.VISIBLE);
				footer.setVisibility(View.VISIBLE);
				int status = StringUtils.parseIntSafe(match.getMatchState());
				// matchState 1 shows the running minute with a trailing apostrophe, such as 67'.
				// Any other state shows the status description.
				if (status == 1) {
					leftText.setText(match.getMatchMinute() + "'");
				} else {
					leftText.setText(match.getStatusDesc());
				}
				break;
			}

		}

	}

	public final void setOnlineStatus(String text) {
		statusText.setText("在线：" + text);
	}

}
