/*
 * Applies a schedule response to the schedule fragment. For filter type "1", it also feeds the
 * topic and ads arrays to the slide header and resets the header to its first page. It parses
 * game_array into orders, and the request URI decides whether they replace the list, go on top of
 * it or are appended. The first successful load with game_array starts a refresh timer, and
 * success, error and failure all end the refresh state.
 */
package com.lanrevia.talkball.fragment;

import android.content.Context;
import android.widget.Toast;

import java.util.List;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.JsonDataParser;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;

final class ScheduleLoadHandler extends BaseResponseHandler {
    final ScheduleFragment fragment;

    ScheduleLoadHandler(ScheduleFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void handleSuccess(String jsonResponse) {
        if ("1".equals(fragment.filterType)) {
            JSONArray topic_list = JsonUtils.optJSONArray(jsonResponse, "topic_array", null);
            JSONArray ads_array = JsonUtils.optJSONArray(jsonResponse, "ads_array", null);
            if (topic_list != null) {
                fragment.slideHandler.setData(topic_list, ads_array);
            }
            // This runs even when topic_array is missing, so the slider goes back to its first
            // page on every filter-"1" load.
            fragment.slideHandler.setCurrentItem(0);
        }
        JSONArray schedules = JsonUtils.optJSONArray(jsonResponse, "game_array", null);
        if (schedules != null) {
            JsonDataParser.getInstance();
            List<Order> newSchedules = JsonDataParser.parseSchedule(schedules);
            Object obj = getRequestURI();
            String uri = obj.toString();
            // the trailing path parts tell a full reload from loading earlier or later games
            String[] paths = uri.split("/");
            // The fourth-last and third-last path segments are the two paging cursors, and "NULL"
            // marks one as unset. For example, a URI ending in /NULL/NULL/x/y replaces the list,
            // /a/NULL/x/y inserts the games at the top, and /NULL/b/x/y appends them. When both
            // cursors are set, no branch matches and the list is unchanged.
            String tag1 = paths[paths.length - 4];
            String tag2 = paths[paths.length - 3];
            if ("NULL".equals(tag1) && "NULL".equals(tag2)) {
                if (fragment.scheduleAdapter.getCount() != 0) {
                    fragment.scheduleAdapter.clear();
                }
                fragment.scheduleAdapter.addAll(newSchedules);
            } else if ("NULL".equals(tag2)) {
                if (newSchedules.size() != 0) {
                    // Inserting from the last game to the first, each at index 0, keeps the new
                    // games in their original order above the old ones. With three new games, the
                    // list starts game0, game1, game2.
                    for (int i = newSchedules.size() - 1; i >= 0; i--) {
                        fragment.scheduleAdapter.insert(newSchedules.get(i), 0);
                    }
                    // Selecting the last inserted row (index 2 when three were added) keeps the
                    // view next to the rows that were already there instead of jumping to the new
                    // top.
                    fragment.listView.getRefreshableView().setSelection(newSchedules.size() - 1);
                } else {
                    ToastUtils.showToast(fragment.getActivity(), fragment.getActivity().getText(R.string.top_text), Toast.LENGTH_SHORT);
                }
            } else if ("NULL".equals(tag1)) {
                if (newSchedules.size() == 0) {
                    ToastUtils.showToast(fragment.getActivity(), fragment.getActivity().getText(R.string.no_more_text), Toast.LENGTH_SHORT);
                } else {
                    fragment.scheduleAdapter.addAll(newSchedules);
                }
            }
            // The timer is created only once per fragment and started with 30000; later loads
            // reuse it.
            if (fragment.refreshTimer == null) {
                fragment.refreshTimer = ScheduleFragment.createRefreshTimer(fragment);
                fragment.refreshTimer.start(30000L);
            }
        }
        fragment.onRefreshComplete();

    }

    @Override
    public void handleError(Header[] headers, String jsonResponse) {
        fragment.onRefreshComplete();
        ToastUtils.showToast(fragment.getActivity(), JsonUtils.optString(jsonResponse, "state_desc", (String) fragment.getActivity().getText(R.string.server_busy)), Toast.LENGTH_SHORT);
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        fragment.onRefreshComplete();
        ToastUtils.showToast(fragment.getActivity(), fragment.getActivity().getText(R.string.network_error_text), Toast.LENGTH_SHORT);
    }
}
