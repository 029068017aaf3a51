/*
 * Shows league standings in the pull-to-refresh list, with a header row above the entries. A
 * league arrives through onDataReceived: a new id empties the adapter and starts a pull refresh.
 * loadData fetches the ranking for the current league and passes it to IntegralLoadHandler.
 * refreshList redraws the rows and ends the refresh.
 */
package com.lanrevia.talkball.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.StandingsAdapter;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONObject;

public class IntegralFragment extends RefreshListFragment {

	StandingsAdapter rankAdapter;
	private String leagueId;
	
	@Override
	protected final void loadData() {
		String url = HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/getranklistbyleague", leagueId);
		HttpUtils.getClient().get(url, new IntegralLoadHandler(this, getActivity()));
	}
	
	@Override
	public final void onDataReceived(JSONObject requestData) {
		// A missing id becomes "-1". An id equal to the current league returns early, so picking
		// the same league again neither clears nor reloads; for example, ids 5 then 5 load once,
		// and 5 then 7 load twice.
		String id = JsonUtils.optStringFromObject(requestData, "id", "-1");
		if(id.equals(leagueId)){
			return ;
		}else {
			leagueId = id;
			rankAdapter.clear();
			rankAdapter.notifyDataSetChanged();
		}
		
		// The parent starts the pull refresh that leads to loadData with the new leagueId.
		super.onDataReceived(requestData);
	}
	
    public final void refreshList() {
    	this.rankAdapter.notifyDataSetChanged();
        this.onRefreshComplete();
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The divider is fully transparent, so the rows show no separator line.
		this.listView.getRefreshableView().setDivider(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		this.rankAdapter = new StandingsAdapter(getActivity());

        View view = View.inflate(getActivity(), R.layout.standings_header, null);
        this.listView.getRefreshableView().addHeaderView(view);
        this.listView.getRefreshableView().setAdapter(this.rankAdapter);
	}
}
