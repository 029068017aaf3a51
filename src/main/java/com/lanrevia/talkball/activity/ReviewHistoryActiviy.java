/*
 * Requests the list of past shows once, when the page is created. onCreate sets the layout, views
 * and adapter in initTitleBar, then loadHistory sends a GET with the user token and the list type.
 * The response goes to the callback field, a ShowListResponseHandler built with this activity.
 */
package com.lanrevia.talkball.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.adapter.ChatRoomAdapter;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.ChatRoom;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 回顾历史页面
 */
@PageAnalytics(label = "回顾历史")
public class ReviewHistoryActiviy extends TitleActivity {
	
	ListView listView;
	ChatRoomAdapter adapter;
	TextView emptyView;
	List<ChatRoom> chatRooms = new ArrayList<ChatRoom>();
	
	/**
	 * Fixed value sent as "type"; no code here changes it.
	 */
	private String type = "6"; // 请求的列表类型
	
	/**
	 * Built when the field is initialized, so it exists before loadHistory passes it to the
	 * request.
	 */
	ApiCallback callback = new ShowListResponseHandler(this, this);
	
	
	/**
	 * 加载历史记录
	 */
	private void loadHistory() {
		Map<String, String> map = new TreeMap<String, String>();
		map.put("token", TalkBallApplication.getInstance().getToken());
		map.put("type", type);
		String url = ApiClient.buildUrl("http://www.service.example/show/getshowlist", 1, false, map);
		ApiClient.getHttpClient().get(url, callback);
	}
	
	@Override
	protected void initTitleBar() {
		setContentView(R.layout.activity_review_history);
		super.initTitleBar();
		setTitleText(R.id.title_text, (CharSequence) getResources().getString(R.string.review_history));
		
		listView = (ListView) findViewById(R.id.list);
		emptyView = (TextView) findViewById(R.id.empty);
		adapter = new ChatRoomAdapter(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar();
		loadHistory();
	}
	
}
