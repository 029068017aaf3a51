/*
 * Lists match schedules for a tab chosen through onDataReceived and shows a panel for a chat room
 * announced by broadcast. onDataReceived turns the tab into filterType and filterValue, clears the
 * list and any refresh timer, and lets the parent start a pull refresh. loadData asks getzhibolist
 * for entries from the adapter's first date, and loadMore asks for entries after its last date;
 * ScheduleLoadHandler handles both replies. The static helpers take the fragment as a parameter so
 * the handlers, receiver and callbacks can drive it.
 */
package com.lanrevia.talkball.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.ScheduleAdapter;
import com.lanrevia.talkball.bean.Album;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.bean.Order;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.service.DelayedTask;
import com.lanrevia.talkball.service.SlideViewHandler;
import com.lanrevia.talkball.utils.CollectionUtils;
import com.lanrevia.talkball.utils.HttpUtils;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.JsonUtils;
import com.lanrevia.talkball.utils.ListViewUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ScheduleFragment extends RefreshListFragment {
	ScheduleAdapter scheduleAdapter;
    SlideViewHandler slideHandler;
    DelayedTask refreshTimer;
    /**
     * Matches keyed by match id; requestMatchResults sends these keys.
     */
    Map<String, Order> matchMap;
    /**
     * filterType is "1", "2" or "3", and filterValue is its argument. Both are set in
     * onDataReceived and lead every schedule request.
     */
    String filterType;
    private String filterValue;
    private BaseResponseHandler zhiboCallback = new ScheduleLoadHandler(this, getActivity());
    private BroadcastReceiver updateReceiver = new ScheduleBroadcastReceiver(this);
    View chatRoomPanel;
    ImageView firstAvatar;
    ImageView secondAvatar;
    TextView titleView;
    TextView subtitleView;
    private ImageView arrowButton;
    private View.OnClickListener panelClickListener = new ScheduleClickListener(this);

	/**
	 * Reads the Talk in the CHATROOM extra and fills the panel. With no member list it shows the
	 * title only. With zero members it hides the panel and returns. One member shows one avatar
	 * and that nickname. Two or more show the first two avatars with both nicknames joined by two
	 * spaces. Every case except zero members stores the Talk as the panel tag and shows the panel.
	 */
	static void showChatRoomPanel(ScheduleFragment fragment, Intent intent) {
		Talk chatRoom = (Talk) intent.getSerializableExtra("CHATROOM");
		if(chatRoom != null){
			List<Album> members = chatRoom.getMembers();
			String title;
			// A title without the full-width colon throws on index 1 and falls back to the whole
			// title; for example A：B：C gives B.
			try {
				// keep the part after the full-width colon
				title = chatRoom.getTitle().split("\uff1a")[1];
			} catch (Exception e) {
				title = chatRoom.getTitle();
			}
			if(members == null){
				fragment.titleView.setText(title);
				fragment.firstAvatar.setVisibility(View.GONE);
				fragment.secondAvatar.setVisibility(View.GONE);
				fragment.chatRoomPanel.setVisibility(View.VISIBLE);
			}else {
				switch (members.size()) {
				case 0:
					fragment.chatRoomPanel.setVisibility(View.GONE);
					return;
				case 1:
					fragment.firstAvatar.setVisibility(View.VISIBLE);
					fragment.secondAvatar.setVisibility(View.GONE);
					fragment.titleView.setText(title);
					fragment.subtitleView.setText(members.get(0).getNickname());
					ImageUtils.displayImage2(members.get(0).getAvatarUrl(), fragment.firstAvatar, 0, false);
					break;
				// Case 2 and default share this code, so only the first two members are shown.
				case 2:
				default:
					fragment.firstAvatar.setVisibility(View.VISIBLE);
					fragment.secondAvatar.setVisibility(View.VISIBLE);
					ImageUtils.displayImage2(members.get(0).getAvatarUrl(), fragment.firstAvatar, 0, false);
					ImageUtils.displayImage2(members.get(1).getAvatarUrl(), fragment.secondAvatar, 0, false);
					fragment.titleView.setText(title);
					fragment.subtitleView.setText(new StringBuilder(String.valueOf(members.get(0).getNickname())).append("  ")
							.append(members.get(1).getNickname()).toString());
					break;
				}
			}
			fragment.chatRoomPanel.setTag(chatRoom);
			fragment.chatRoomPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns a task for ScheduleRefreshCallback built with 30000 ms. The caller stores and starts
	 * it; onDataReceived and onDestroyView cancel whatever refreshTimer holds.
	 */
	static DelayedTask createRefreshTimer(ScheduleFragment fragment) {
		return new DelayedTask(new ScheduleRefreshCallback(fragment), 30000L);
	}

	/**
	 * An empty map sends no request.
	 */
	static void requestMatchResults(ScheduleFragment fragment) {
		if(!CollectionUtils.isEmpty(fragment.matchMap)){
			// comma separated ids of the matches shown
			StringBuffer buffer = new StringBuffer();
			for (String matchId : fragment.matchMap.keySet()) {
				buffer.append(matchId).append(',');
			}
			// The loop leaves a comma after the last id, so it is removed here.
			if(',' == buffer.charAt(buffer.length() - 1)){
				buffer.deleteCharAt(buffer.length() - 1);
			}
			String url = HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/getmatchresult", buffer.toString());
			HttpUtils.getClient().post(url, new ScheduleResponseHandler(fragment, fragment.getActivity()));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		this.slideHandler = new SlideViewHandler(getActivity());
        this.slideHandler.bindView(getView().findViewById(R.id.schedule_slide_view));

        // The panel views are in the activity's layout, while the slide view is in this fragment's
        // own view.
        this.chatRoomPanel = getActivity().findViewById(R.id.topic_cover);
        this.firstAvatar = (ImageView) this.chatRoomPanel.findViewById(R.id.topic_avatar1);
        this.secondAvatar = (ImageView) this.chatRoomPanel.findViewById(R.id.topic_avatar2);
        this.titleView = (TextView) this.chatRoomPanel.findViewById(R.id.topic_title);
        this.subtitleView = (TextView) this.chatRoomPanel.findViewById(R.id.topic_desc);
        this.arrowButton = (ImageView) this.chatRoomPanel.findViewById(R.id.icon_speaker);
        this.arrowButton.setOnClickListener(this.panelClickListener);
        this.chatRoomPanel.setOnClickListener(this.panelClickListener);
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_room_create_complete");
        intentFilter.addAction("cancel_av_chatroom");
        // This receiver is unregistered in onDestroyView, so registration is tied to the view
        // lifecycle.
        getActivity().registerReceiver(this.updateReceiver, intentFilter);
        
        
        ListViewUtils.setListDivider(this.listView.getRefreshableView());
        this.scheduleAdapter = new ScheduleAdapter(getActivity());
        this.listView.getRefreshableView().setAdapter(scheduleAdapter);
        // Pull-up loading is turned back on here after the parent turned it off.
        this.listView.setPullLoadEnabled(true);
	}

	@Override
	public void onDestroyView() {
		// Unregisters the receiver, stops the slide view and cancels the timer before the view is
		// torn down, so none of them can update the panel after that.
		getActivity().unregisterReceiver(this.updateReceiver);
		this.slideHandler.stop();
		if(this.refreshTimer != null){
			this.refreshTimer.cancel();
			this.refreshTimer = null;
		}
		super.onDestroyView();
	}
	
	@Override
	protected final void loadData() {
		// 第一次加载赛程数据
		String[] values = {filterType, filterValue, scheduleAdapter.getDate(0, true), "NULL", "NULL"};
		String url = HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/getzhibolist", values);
		HttpUtils.getClient().post(url, zhiboCallback);
	}
	
	@Override
	public final void onDataReceived(JSONObject requestData) {
		String title = JsonUtils.optStringFromObject(requestData, "title", "");
		// Title 热门 gives type 1 with NULL. 关注 gives type 2 with the user id, which is the account
		// username without its sportsapp_ prefix. Any other title gives type 3 with the data's id,
		// or an empty string if the id is absent.
		if("热门".equals(title)){
			filterType = "1";
			filterValue = "NULL";
		}else if("关注".equals(title)) {
			filterType = "2";
			String userId = TalkBallApplication.getInstance().getAccount().getUsername().replaceFirst("sportsapp_", "");
			filterValue = userId;
		}else {
			filterType = "3";
			String leagueId = JsonUtils.optStringFromObject(requestData, "id", "");
			filterValue = leagueId;
		}
		
		// The null checks cover a call made before onActivityCreated; in that case the parent's
		// null-list check also skips the refresh.
		if(this.slideHandler != null){
			this.slideHandler.setVisible(View.GONE);
		}
		
		if(this.scheduleAdapter != null){
			this.scheduleAdapter.clear();
		}
		
		// Cancels the timer of the previous tab so its callback does not run after the switch.
		if(this.refreshTimer != null){
			this.refreshTimer.cancel();
			this.refreshTimer = null;
		}

        super.onDataReceived(requestData);
	}
	
	@Override
	protected final void loadMore(){
		// 加载更多赛程数据
		String[] values = {filterType, filterValue, "NULL", scheduleAdapter.getDate(scheduleAdapter.getCount()-1, false), "NULL"};
		String url = HttpUtils.buildSignedUrl("http://api.sportsapp.example/app/information/getzhibolist", values);
		HttpUtils.getClient().post(url, zhiboCallback);
	}
	
    /**
     * With no rows it loads from scratch; otherwise it only redraws the existing rows.
     */
    public final void refreshData() {
    	if(scheduleAdapter != null){
    		if(scheduleAdapter.getCount() == 0){
    			loadData();
    		}else {
    			// 刷新界面
    			scheduleAdapter.notifyDataSetChanged();
    		}
    	}
    }
}
