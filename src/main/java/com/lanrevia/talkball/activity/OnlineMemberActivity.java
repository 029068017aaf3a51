/*
 * Lists the members present in a room in a three-column grid and opens a member's profile when one
 * is tapped. The room id comes from the EXTRA_ROOM_ID intent extra, read in initTitleBar, which
 * also builds the adapter over the shared members list. onCreate then requests the member list for
 * that id and attaches the click listener, and the reply goes to OnlineMemberCallback.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.net.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@PageAnalytics(label = "在线人数")
public class OnlineMemberActivity extends TitleActivity implements AdapterView.OnItemClickListener {
	/**
	 * Intent extra key under which callers pass the room id.
	 */
	public static String EXTRA_ROOM_ID = "room_id";
	private String roomId;
	GridView memberGrid;
	List<User> members = new ArrayList<>();
	OnlineMemberAdapter memberAdapter;
	private void bindListeners(){
		memberGrid.setOnItemClickListener(this);		
	}
	
	private void loadMembers(){
		requestMembers();
	}
	
	private void requestMembers(){
		String url = "http://www.sportsapp.example/show/showlogs";

		Map<String, String> params = new TreeMap<>();
		// The room id is the only parameter and goes into the query string of this GET.
		params.put("id", roomId);
		url = ApiClient.buildUrl(url, 1, false, params);
		ApiClient.getClient().get(url, new OnlineMemberCallback(this,this));
	}
	
	TextView countView;
	@Override
	protected void initTitleBar() {
		setContentView(R.layout.activity_show_members);
		super.initTitleBar();
		setTitleText(R.id.tv_title, getResources().getString(R.string.room_members));
		countView = (TextView) findViewById(R.id.memberCount);

		roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
		memberGrid = (GridView) findViewById(R.id.memberGrid);
		memberGrid.setNumColumns(3);

		memberAdapter = new OnlineMemberAdapter(this, this, members);
		memberGrid.setAdapter(memberAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initTitleBar must run before loadMembers because it reads roomId, and before
		// bindListeners because it finds memberGrid.
		initTitleBar();
		loadMembers();
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes members directly, the same list the adapter shows.
		String memberId = members.get(position).getMember_id();
		this.startActivity(UserInformation.createIntent(this,memberId));
	}
}
