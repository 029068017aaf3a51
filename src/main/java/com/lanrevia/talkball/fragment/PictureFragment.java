/*
 * Shows a multi-column grid of hot images for the match passed in the activity's intent under
 * schedule_entity. On creation it registers a receiver for the updata_zan_num_action broadcast,
 * builds the ResultAdapter around the match and posts one request answered by PictureLoadHandler.
 * onDestroy unregisters the receiver to pair with that registration. Item clicks are accepted but
 * do nothing.
 */
package com.lanrevia.talkball.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.PLA_AdapterView;
import com.huewu.pla.lib.PLA_AdapterView.OnItemClickListener;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.adapter.ResultAdapter;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.utils.HttpUtils;

public class PictureFragment extends BaseFragment implements OnItemClickListener {

    private BroadcastReceiver zanReceiver = new PictureZanReceiver(this);
    ResultAdapter pictureAdapter;
	private Order matchEntity;

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getActivity().registerReceiver(this.zanReceiver, new IntentFilter("updata_zan_num_action"));
		// The match comes from the intent extra rather than from the host's getScheduleEntity,
		// which the sibling fragments use, so any host must put the Order there.
		matchEntity = (Order) getActivity().getIntent().getSerializableExtra("schedule_entity");

        MultiColumnListView listView = (MultiColumnListView) getActivity().findViewById(R.id.picture_list);
        // A transparent selector, so tapped cells get no highlight.
        listView.setSelector(android.R.color.transparent);
        this.pictureAdapter = new ResultAdapter(getActivity(),matchEntity);
        listView.setAdapter(pictureAdapter);
		
		Order entity = this.matchEntity;
		// The stored password is used as the token. When it is empty, the no-login endpoint is
		// signed with the match id alone; otherwise the token is signed in ahead of the match id.
		String token = TalkBallApplication.getInstance().getPassword();
		String url;
		if(TextUtils.isEmpty(token)){
			url = HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/gethotimages_nologin", entity.getMatchId());
		}else {
			url = HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/gethotimages", token, entity.getMatchId());
		}
		HttpUtils.getClient().post(url, new PictureLoadHandler(this, getActivity()));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(this.zanReceiver);
	}
}
