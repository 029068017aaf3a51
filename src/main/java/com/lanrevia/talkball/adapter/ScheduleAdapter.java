/*
 * List adapter for match schedules, mixing date-title rows of type 0 with match rows. getStatus
 * sorts a match into not started, live or finished by which info text it has. The view holder and
 * the click listener both use that status. The adapter also owns the chat joiner and the
 * appointment store that the click listener and view holder use.
 */
package com.lanrevia.talkball.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.emc.ChatRoomJoiner;
import com.lanrevia.talkball.service.AppointmentDao;

import java.util.Map;

public final class ScheduleAdapter extends ArrayAdapter<Order> {

	/**
	 * This is only the holder most recently used by getView. Each row view keeps its own holder in
	 * its tag.
	 */
	private ScheduleViewHolder holder;

	Activity activity;

	View.OnClickListener clickListener = new ScheduleClickListener(this);

	ChatRoomJoiner chatHelper;

	AppointmentDao favoriteService;

	public ScheduleAdapter(Activity a) {
		super(a, 0);
		this.activity = a;
		this.chatHelper = new ChatRoomJoiner(a);
		this.favoriteService = new AppointmentDao(a);
	}

	public static String getStatus(Order item) {
		// A non-empty start info gives 0 (not started). Otherwise a non-empty live info gives 1
		// (live), and with neither the result is 2 (finished). A match that has both texts
		// therefore counts as not started.
		return TextUtils.isEmpty(item.getStartInfo()) ? (TextUtils.isEmpty(item.getLiveInfo()) ? "2"
				: "1") : "0";
	}

	@Override
	public final int getItemViewType(int position) {
		return getItem(position).getItemType();
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	// walks past title rows to the nearest match row and returns its date part
	public final String getDate(int startPosition, boolean down) {
		// NULL is returned for an empty list, or when the walk leaves the list range and getItem
		// throws. It is also returned when a start time has no space, because substring then
		// throws. Otherwise the part before the first space comes from the nearest match row at or
		// past startPosition in the chosen direction.
		String date = "NULL";
		if (getCount() != 0) {
			try {
				if (getItemViewType(startPosition) != 0) {
					String startDate = getItem(startPosition).getStartTime();
					return startDate.substring(0,
							startDate.indexOf(" "));
				}
			} catch (Exception e) {
				return date;
			}
			return down ? getDate(startPosition + 1, down) : getDate(
					startPosition - 1, down);
		}
		return date;
	}

	public final void collectItems(Map<String, Order> collection) {
		if (getCount() != 0) {
			/* 收藏列表为 空，则新加收藏 */
			if (collection.size() == 0) {
				Order tmp = null;
				// The map is filled only when it starts empty. In that case every match row whose
				// matchState is not -1 is added, keyed by matchId, and the first row with a given
				// id wins.
				for (int i = 0; i < getCount(); i++) {
					if (getItemViewType(i) != 0) {
						tmp = getItem(i);
						if (!"-1".equals(tmp.getMatchState())
								&& !collection.containsKey(tmp.getMatchId())) {
							collection.put(tmp.getMatchId(), tmp);
						}

					}
				}
			}
		}
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// A new row view gets its own holder, which is stored in the view tag. A recycled view
		// gets back the holder that belongs to it.
		if (view == null) {
			holder = new ScheduleViewHolder(this);
			view = holder.createView(position);
			holder.bind(position);
			view.setTag(holder);
		} else {
			holder = (ScheduleViewHolder) view.getTag();
			holder.bind(position);
		}

		return view;
	}

}
