/*
 * Shows a scorer ranking list for one league under a fixed title header row. When onDataReceived
 * gets a different league id, it clears the old rows and hands over to the base class. loadData
 * then requests the ranking list for the current league id. notifyDataChanged redraws the rows and
 * ends the refresh state.
 */
package com.lanrevia.talkball.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.JsonItemAdapter;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONObject;

public class StrikerFragment extends RefreshListFragment {

    JsonItemAdapter rankAdapter;
    private String leagueId;

    @Override
    protected final void loadData() {
        String url = HttpUtils.buildSignedUrl("http://api.football.example/app/information/getranklistbyleague", leagueId);
        HttpUtils.getClient().get(url, new StrikerResponseHandler(StrikerFragment.this, getActivity()));
    }

    @Override
    public final void onDataReceived(JSONObject data) {
        // An object without an id maps to "-1". An id equal to the current league is ignored, so
        // selecting the same league again neither clears nor reloads the list.
        String id = JsonUtils.optStringFromObject(data, "id", "-1");
        if (!id.equals(leagueId)) {
            leagueId = id;
            rankAdapter.clear();
            rankAdapter.notifyDataSetChanged();
            super.onDataReceived(data);
        }
    }

    public final void notifyDataChanged() {
        rankAdapter.notifyDataSetChanged();
        onRefreshComplete();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.getRefreshableView().setDivider(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        rankAdapter = new JsonItemAdapter(getActivity());
        View header = View.inflate(getActivity(), R.layout.item_rank_title, null);
        listView.getRefreshableView().addHeaderView(header);
        listView.getRefreshableView().setAdapter(rankAdapter);
    }

}
