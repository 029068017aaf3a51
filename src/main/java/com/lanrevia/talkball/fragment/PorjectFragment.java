/*
 * Pull-to-refresh list of shows (chat rooms), with a horizontal sub-project strip for filtering
 * and a popup toggled by the filter button. loadData and loadMore set loadType and call
 * requestRooms, which sends token, type, typeId and a time cursor. The shared responseCallback
 * either prepends results to allRooms ("2") or appends them, rebuilds the sub-projects, and calls
 * showRooms. showRooms then scrolls to the first of today's shows whose status is 1 to 3.
 * chatRoomAdapter and roomAdapter are the same object, so filtering replaces what the main list
 * shows.
 */
package com.lanrevia.talkball.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.common.lib.util.CollectionUtils;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.ChatRoomAdapter;
import com.lanrevia.talkball.adapter.SubprojectAdapter;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.ApiResponse;
import com.lanrevia.talkball.bean.ChatRoom;
import com.lanrevia.talkball.bean.Subproject;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.util.NetworkUtil;
import com.lanrevia.talkball.utils.StringUtils;
import com.lanrevia.talkball.utils.ToastUtils;
import com.lanrevia.talkball.widget.ActionMenuPopupWindow;
import com.lanrevia.talkball.controls.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@PageAnalytics(label = "节目")
public class PorjectFragment extends RefreshListFragment implements OnClickListener{
	ChatRoomAdapter chatRoomAdapter;
	SubprojectAdapter subprojectAdapter;
	TextView dateText;
	HorizontalListView subprojectList;
	TextView filterText;
	ImageView filterButton;
	ActionMenuPopupWindow popupWindow;
	ChatRoomAdapter roomAdapter;
	private View dropdownView;
	/**
	 * chatRooms is the last page loaded with a loadType other than "2"; allRooms accumulates every
	 * page and is what filtering searches.
	 */
	List<ChatRoom> chatRooms = new ArrayList<ChatRoom>();
	List<ChatRoom> allRooms = new ArrayList<ChatRoom>();
	List<Subproject> subprojects = new ArrayList<Subproject>();
	private String token = "";
	/**
	 * loadType "2" asks for rooms before the first loaded one and prepends them; "1" asks after
	 * the last one of chatRooms. The initial "" follows the append path.
	 */
	String loadType = "", type = "", typeId = "";
	/**
	 * Set when showRooms selects a row of today; while it is true, showRooms stops scanning at the
	 * first row that has a date.
	 */
	boolean scrolledToToday = false;
	
	/**
	 * One callback serves every request, so its branches read loadType as set before that request.
	 */
	private ApiCallback responseCallback = new ApiCallback(getActivity()) {

		@Override
		public void onFailure(Throwable t, int errorNo, String s) {
			super.onFailure(t, errorNo, s);
			// The pull indicator is handled differently depending on whether the adapter already
			// shows rows.
			if (chatRoomAdapter.getCount() > 0) {
				listView.doPullRefreshing(false, 0);
			} else {
				listView.onPullDownRefreshComplete();
			}
		}
		
		@Override
		public void onSuccess(Object data) {
			ApiResponse<List<ChatRoom>> apiResponse = (ApiResponse<List<ChatRoom>>) data;
			List<ChatRoom> result = apiResponse.getResult();
			if (!CollectionUtils.isEmpty(result)) {
				// Older rooms go to the front, so allRooms stays in server order across pages.
				if ("2".equals(loadType)) {
					allRooms.addAll(0, result);
					showRooms(allRooms);
					chatRoomAdapter.setData(allRooms);
				} else {
					// Replacing chatRooms moves the next loadMore cursor to this page's last end
					// time.
					chatRooms = result;
					allRooms.addAll(result); // 过滤子项目时在全部节目里找
					showRooms(allRooms);
				}
				// The sub-project strip is rebuilt from all loaded rooms, not just this page.
				Subproject.collect(subprojects, allRooms);
				subprojectAdapter.setData(subprojects);
			} else {
				// An empty page ends both the pull-down and the pull-up indicator.
				listView.onPullDownRefreshComplete();
				listView.onPullUpRefreshComplete();
			}
		}

		@Override
		public void onFinish() {
			// The refresh state is completed here only once some room is loaded.
			if (!allRooms.isEmpty()) {
				onRefreshComplete();
			}
		}
	};
	
	@SuppressLint("SimpleDateFormat")
	final void showRooms(List<ChatRoom> list) {
		if(!CollectionUtils.isEmpty(list)) {
			chatRoomAdapter.setData(list);
			for (int i = 0; i < list.size(); i++) {
				ChatRoom chatRoom = list.get(i);
				if (!TextUtils.isEmpty(chatRoom.getDateStr())) {
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
					String today = dateFormat.format(new Date());
					if (today.equals(chatRoom.getDateStr().split(" ")[0])) {
						if (TextUtils.isEmpty(chatRoom.getShowStatus())) {
							continue;
						}
						// A non-numeric status throws NumberFormatException here; an empty one was
						// skipped above.
						int status = Integer.parseInt(chatRoom.getShowStatus());
						switch (status) {
						// Only statuses 1, 2 and 3 select the row; other statuses let the scan
						// continue.
						case 1:
						case 2:
						case 3:
							listView.getRefreshableView().setSelection(i);
							scrolledToToday = true;
							break;
						default:
							break;
						}
					}
					if (scrolledToToday) {
						break;
					} else {
						// Until a row is selected, the header takes each dated row's date in turn,
						// ending on the last dated row examined.
						dateText.setText(list.get(i).getDateStr());
					}
				}
			}
			onRefreshComplete();
		}
	}
	
    final void requestRooms(){
    	Map<String, String> params = new TreeMap<String, String>();
		// A null or empty token is sent as "".
		if(StringUtils.isEmpty(TalkBallApplication.getInstance().getToken())) {
			token = "";
		} else {
			token = TalkBallApplication.getInstance().getToken();
		}
		params.put("token", token);
		params.put("type", type);
		params.put("type_id", typeId);
		// A cursor is added only after a first page exists. For "2" it is the end time of the
		// first room in allRooms; for any other value it is the end time of the last room in
		// chatRooms.
		if (!CollectionUtils.isEmpty(chatRooms)) {
			if ("2".equals(loadType)) {
				params.put("old_time", allRooms.get(0).getEndTime());
			} else {
				params.put("new_time", chatRooms.get(chatRooms.size() - 1).getEndTime());
			}
		}
		String url = ApiClient.buildUrl("http://www.app-server.example/show/getshowlist", 1, false, params);
		ApiClient.getClient().get(url, responseCallback);
    }
    
    /**
     * Uses getView(), so it runs from onActivityCreated once the view exists.
     */
    private void initViews() {
    	dateText = (TextView) getView().findViewById(R.id.date);
    	filterText = (TextView) getView().findViewById(R.id.filter_text);
    	subprojectList = (HorizontalListView) getView().findViewById(R.id.list_subproject);
    	subprojectAdapter = new SubprojectAdapter(getActivity());
    	subprojectList.setAdapter(subprojectAdapter);
    	subprojectList.setOnItemClickListener(itemClickListener);
    	filterButton = (ImageView) getView().findViewById(R.id.filter);
    	filterButton.setOnClickListener(this);
    	dropdownView = View.inflate(getActivity(), R.layout.popup_subproject_selection, null);
    	popupWindow = new ActionMenuPopupWindow(dropdownView);
    	popupWindow.setOnDismissListener(new OnDismissListener() { //选择器消失时显示子项目列表

			@Override
			public void onDismiss() {
				// Also fires after onClick dismisses the popup, and restores the strip and the
				// normal filter icon.
				if (!popupWindow.isShowing()) {
					filterText.setVisibility(View.GONE);
					subprojectList.setVisibility(View.VISIBLE);
					filterButton.setBackgroundResource(R.drawable.subproject_filter);
				}
			}
    	});
    }
    
    /**
     * Position 0 shows every loaded room. Any other position keeps the rooms whose sub-project
     * equals the title of subprojects at that position; for example, position 2 keeps rooms
     * matching the third entry's title.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() { //过滤特定子项目

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			subprojectAdapter.notifyDataSetChanged();
			if (position == 0) {
				roomAdapter.setData(allRooms);
			} else {
				List<ChatRoom> filteredRooms = new ArrayList<ChatRoom>();
				for (int i = 0; i < allRooms.size(); i++) {
					ChatRoom chatRoom = allRooms.get(i);
					if (subprojects.get(position).getTitle().equals(chatRoom.getSubproject())) {
						filteredRooms.add(chatRoom);
					}
				}
				roomAdapter.setData(filteredRooms);
			}
		}
	};
    
	@Override
	protected void loadData() {
		// Offline, a toast is shown, pull-up loading is disabled and no request is sent.
		if(NetworkUtil.isNetworkConnected(getActivity())){
			// Once a page exists, a refresh asks for older rooms; the first call keeps "" and
			// appends.
			if (null != chatRooms && chatRooms.size() > 0) {
				loadType = "2";
			}
			requestRooms();
		}else{
			ToastUtils.show(getActivity(),getResources().getString(R.string.failed_network));
			listView.setPullLoadEnabled(false);
		}
	}

	@Override
	protected void loadMore() {
		// Load more does nothing until a first page has arrived.
		if (null != chatRooms && chatRooms.size() > 0) {
			loadType = "1";
			requestRooms();
		}
	}


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        chatRoomAdapter = new ChatRoomAdapter(getActivity());
        roomAdapter = chatRoomAdapter; // 过滤子项目后显示在同一列表里
        // The adapter is attached before loadData because the callback writes into
        // chatRoomAdapter.
        listView.getRefreshableView().setAdapter(chatRoomAdapter);
        listView.setPullLoadEnabled(true);
        loadData();
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The header shows the date of the row just above the first visible one; for
				// example, first visible 3 shows row 2's date, and with row 0 at the top the
				// header is left unchanged.
				if (firstVisibleItem >= 1) {
					dateText.setText(chatRoomAdapter.getItem(firstVisibleItem - 1).getDateStr());
				}
			}
		});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter: // 打开或关闭子项目选择器
                // Each tap toggles the popup, swapping the strip for the filter text and switching
                // the button icon.
                if (popupWindow.isShowing()) {
                    filterText.setVisibility(View.GONE);
                    subprojectList.setVisibility(View.VISIBLE);
                    filterButton.setBackgroundResource(R.drawable.subproject_filter);
                    popupWindow.dismiss();
                } else {
                    filterText.setVisibility(View.VISIBLE);
                    subprojectList.setVisibility(View.GONE);
                    filterButton.setBackgroundResource(R.drawable.subproject_filter2);
                    popupWindow.showAsDropDown(v);
                }
                break;
        }
    }
}
