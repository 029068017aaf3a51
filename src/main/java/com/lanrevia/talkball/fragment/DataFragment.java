/*
 * Lists match data in an EventAdapter-backed list and fetches it according to the host. Inside
 * ReviewActivity it requests once when created; inside ChatRoomActivity it only keeps the match
 * and requests each time the fragment is shown again. Both paths send the same signed getmatchdata
 * URL, built from the match id, and DataMatchHandler handles the reply.
 */
package com.lanrevia.talkball.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.loopj.android.http.ResponseHandlerInterface;
import com.lanrevia.talkball.activity.ChatRoomActivity;
import com.lanrevia.talkball.activity.ReviewActivity;
import com.lanrevia.talkball.adapter.EventAdapter;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.utils.HttpUtils;

public class DataFragment extends BaseFragment {

	EventAdapter adapter;
	/**
	 * Set only under ChatRoomActivity; while it is non-null, onHiddenChanged fetches.
	 */
	private Order matchEntity;
    private ResponseHandlerInterface responseHandler = new DataMatchHandler(this, getActivity());
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        this.adapter = new EventAdapter(getActivity());
        // The list is found in the activity's layout by the platform id android.R.id.list.
        ListView listView = (ListView) getActivity().findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        
        FragmentActivity activity = getActivity();
        if(activity instanceof ReviewActivity){
        	Order scheduleEntity = ((ReviewActivity)activity).getScheduleEntity();
        	String url = HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/getmatchdata", scheduleEntity.getMatchId());
			HttpUtils.getClient().get(url, responseHandler);
        }else if(activity instanceof ChatRoomActivity){
        	matchEntity = ((ChatRoomActivity)activity).getScheduleEntity();
        }
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Android calls this when a transaction shows or hides the fragment, so under
		// ChatRoomActivity each show reloads the data; under ReviewActivity matchEntity stays null
		// and nothing is sent.
		if(!hidden&&matchEntity!=null){
			String url = HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/getmatchdata", matchEntity.getMatchId());
			HttpUtils.getClient().get(url, responseHandler);
		}
	}
	
}
