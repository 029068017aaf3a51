/*
 * Handles taps on a schedule row's action button, using the status from ScheduleAdapter.getStatus.
 * A finished match opens its review. Live and upcoming matches first need a stored password, or
 * the login screen opens. After that, a live match joins its chat room, and an upcoming match
 * toggles a local appointment and broadcasts a refresh.
 */
package com.lanrevia.talkball.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.LoginActivity;
import com.lanrevia.talkball.activity.ReviewActivity;
import com.lanrevia.talkball.bean.Order;

final class ScheduleClickListener implements OnClickListener {

	final ScheduleAdapter adapter;

	ScheduleClickListener(ScheduleAdapter a) {
		this.adapter = a;
	}

	@Override
	public final void onClick(View v) {
		// The tag is the Order that ScheduleViewHolder.bind puts on the button.
		Order schedule = (Order) v.getTag();
		String status = ScheduleAdapter.getStatus(schedule);
		if ("2".equals(status)) {// 历史赛程，显示比赛分析
			adapter.activity.startActivity(new Intent(adapter.getContext(),
					ReviewActivity.class).putExtra("schedule_entity", schedule));
			return;
		} else {
			if (TextUtils
					.isEmpty(TalkBallApplication.getInstance().getPassword())) {
				// Login is started for a result with request code 1, so the activity can react
				// when it returns.
				adapter.activity.startActivityForResult(
						new Intent(adapter.getContext(), LoginActivity.class),
						1);
				return;
			}
			if ("1".equals(status)) {// 直播赛程，进入直播聊天室
				adapter.chatHelper.joinMatchChat(schedule);
			} else {// 待开赛程，预约比赛
				Intent intent = new Intent("ui_updata_main_action");
				String matchId = schedule.getMatchId();
				// Tapping toggles the appointment. Only a cancellation adds the row position to
				// the broadcast, and a new appointment sends the action with no extras.
				if (adapter.favoriteService.hasAppointment(matchId)) {
					adapter.favoriteService.cancelAppointment(matchId);
					int position = adapter.getPosition(schedule);
					intent.putExtra("position", position);
				} else {
					adapter.favoriteService.scheduleAppointment(
							schedule.getMatchId(), schedule.getStartTime());
				}
				adapter.activity.sendBroadcast(intent);
			}
		}

	}

}
