/*
 * Lists topics for the id last received in onDataReceived and drives the room bar it shares with
 * the schedule screen. Both load methods post a request built from that id and one of the
 * adapter's edge titles. A receiver for room creation and cancellation actions is registered while
 * the view exists. doRoomCreated fills the bar from a room carried in an intent, and clicks on the
 * bar or its speaker icon go to one click listener.
 */
package com.lanrevia.talkball.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.ResponseHandlerInterface;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.TopicListAdapter;
import com.lanrevia.talkball.bean.Album;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.ListViewUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicFragment extends RefreshListFragment {
    private ResponseHandlerInterface responseHandler = new TopicResponseHandler(
            TopicFragment.this, getActivity());
    private BroadcastReceiver roomReceiver = new TopicBroadcastReceiver(this);
    private String lastRequestUrl;
    private String lastTopicId;

    TopicListAdapter adapter;
    View headerView;
    ImageView avatarView1;
    ImageView avatarView2;
    TextView titleView;
    TextView summaryView;
    private ImageView arrowView;

    private View.OnClickListener clickListener = new TopicClickListener(this);

    /**
     * Reads the CHATROOM extra and fills the room bar from it; an intent without a room changes
     * nothing. With no hosts list, only the title shows and both avatars are hidden. Zero hosts
     * hide the bar. One or two hosts show their avatars and names. Three or more leave the texts
     * and avatars as they were and only tag the bar and show it.
     */
    static void doRoomCreated(TopicFragment fragment, Intent intent) {
        Talk chatRoom = (Talk) intent.getSerializableExtra("CHATROOM");
        if (chatRoom != null) {
            List<Album> hosts = chatRoom.getHosts();
            String title;
            // keep only the part after the full-width colon, if there is one
            try {
                // For example, "Live：Derby" becomes "Derby", and "A：B：C" becomes "B". A title with
                // no colon has no index 1, so the catch keeps the whole title.
                title = chatRoom.getTitle().split("\uff1a")[1];
            } catch (Exception e) {
                title = chatRoom.getTitle();
            }
            if (hosts == null) {
                fragment.titleView.setText(title);
                fragment.avatarView1.setVisibility(View.GONE);
                fragment.avatarView2.setVisibility(View.GONE);
                fragment.headerView.setVisibility(View.VISIBLE);
            } else {
                switch (hosts.size()) {
                    case 0:
                        fragment.headerView.setVisibility(View.GONE);
                        return;
                    case 1:
                        fragment.avatarView2.setVisibility(View.GONE);
                        fragment.titleView.setText(title);
                        fragment.summaryView.setText(hosts.get(0).getName());
                        ImageUtils.displayImage2(hosts.get(0).getAvatar(), fragment.avatarView1, 0, false);
                        break;
                    case 2:
                        ImageUtils.displayImage2(hosts.get(0).getAvatar(), fragment.avatarView1, 0, false);
                        ImageUtils.displayImage2(hosts.get(1).getAvatar(), fragment.avatarView2, 0, false);
                        fragment.titleView.setText(title);
                        fragment.summaryView.setText(hosts.get(0).getName() + "  " + hosts.get(1).getName());
                        break;
                    default:
                        break;
                }
            }
            // The room object is stored as the tag of the bar, which is also registered with the
            // click listener.
            fragment.headerView.setTag(chatRoom);
            fragment.headerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final void loadData() {
        // Argument order matters: "3", the saved topic id, a slot left "NULL", the edge title from
        // getEdgeTitle(true), then "NULL". loadMore instead fills the slot before this one, with
        // getEdgeTitle(false).
        lastRequestUrl = HttpUtils.buildSignedUrl("http://api.football.example/app/information/gettopiclist", "3", lastTopicId, "NULL", adapter.getEdgeTitle(true), "NULL");
        HttpUtils.getClient().post(lastRequestUrl, responseHandler);
    }

    @Override
    public final void onDataReceived(JSONObject data) {
        try {
            // The id is saved and the list emptied before the base class handles the data. If the
            // object has no id, the old id and rows stay, and the base call still runs.
            lastTopicId = data.getString("id");
            adapter.reset(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        super.onDataReceived(data);
    }

    @Override
    protected final void loadMore() {
        lastRequestUrl = HttpUtils.buildSignedUrl("http://api.football.example/app/information/gettopiclist", "3", lastTopicId, adapter.getEdgeTitle(false), "NULL", "NULL");
        HttpUtils.getClient().post(lastRequestUrl, responseHandler);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ListViewUtils.setListDivider(listView.getRefreshableView());
        // Looked up in the activity, so its layout must already contain the room bar (topic_cover,
        // shared with ScheduleFragment) at this point.
        headerView = getActivity().findViewById(R.id.topic_cover);
        avatarView1 = (ImageView) headerView.findViewById(R.id.topic_avatar1);
        avatarView2 = (ImageView) headerView.findViewById(R.id.topic_avatar2);
        titleView = (TextView) headerView.findViewById(R.id.topic_title);
        summaryView = (TextView) headerView.findViewById(R.id.topic_desc);
        arrowView = (ImageView) headerView.findViewById(R.id.icon_speaker);
        arrowView.setOnClickListener(clickListener);
        headerView.setOnClickListener(clickListener);
        adapter = new TopicListAdapter(getActivity());

        IntentFilter roomFilter = new IntentFilter();
        roomFilter.addAction("action_room_create_complete");
        roomFilter.addAction("cancel_av_chatroom");
        // The receiver is registered here and removed in onDestroyView, so both calls must stay in
        // these two callbacks to keep registration balanced.
        getActivity().registerReceiver(roomReceiver, roomFilter);
        listView.getRefreshableView().setAdapter(adapter);
        listView.setPullLoadEnabled(true);
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(roomReceiver);
        super.onDestroyView();
    }
}
