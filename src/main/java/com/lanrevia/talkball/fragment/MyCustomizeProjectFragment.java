/*
 * Lists the chat rooms (shows) of one type, where the type is read from the fragment arguments and
 * the list is fetched once when the view is created. onCreateView reads the type, inflates the
 * list layout and sends a GET request. Its callback copies a non-empty result into chatRooms,
 * attaches the adapter and the item listener, and shows the list; an empty result shows the empty
 * view. Tapping a row opens ChatRoomDetailActivity with that ChatRoom passed as a Serializable
 * extra.
 */
package com.lanrevia.talkball.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.common.lib.util.CollectionUtils;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.ChatRoomDetailActivity;
import com.lanrevia.talkball.activity.CustomizeProjectActivity;
import com.lanrevia.talkball.adapter.ChatRoomAdapter;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.ApiResponse;
import com.lanrevia.talkball.bean.ChatRoom;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@PageAnalytics(label = "节目定制")
public class MyCustomizeProjectFragment extends Fragment implements OnItemClickListener {
    ListView listView;
    TextView emptyView;
    ChatRoomAdapter adapter;
    String type;
    /**
     * Holds the same rooms, in the same order, as the adapter data, so onItemClick can index it by
     * list position.
     */
    List<ChatRoom> chatRooms = new ArrayList<ChatRoom>();
    
    private View initViews() {
    	View view = View.inflate(getActivity(), R.layout.frgment_list, null);
    	listView = (ListView)view.findViewById(R.id.listview);
    	emptyView = (TextView) view.findViewById(R.id.layout_empty_view);
        // The adapter is created here but only attached to the list once a non-empty response
        // arrives.
        adapter = new ChatRoomAdapter(getActivity());
        return view;
    }
    
    private ApiCallback newCallback() {
    	return new ApiCallback(getActivity()) {
		@Override
		public void onSuccess(Object data) {
			ApiResponse<List<ChatRoom>> response = (ApiResponse<List<ChatRoom>>) data;
			List<ChatRoom> result = response.getResult();
			// A null or empty result leaves chatRooms as it was and only swaps in the empty view.
			if (!CollectionUtils.isEmpty(result)) {
				chatRooms.clear();
				chatRooms.addAll(result);
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				listView.setAdapter(adapter);
				adapter.setData(result);
				// The click listener is bound only after data exists, so taps on an empty list
				// never reach chatRooms.
				listView.setOnItemClickListener(MyCustomizeProjectFragment.this);
			} else {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	};
    }

    private void loadData() {
    	// TreeMap hands the parameters to buildUrl in key order: token, then type.
    	Map<String, String> params = new TreeMap<String, String>();
		params.put("token", TalkBallApplication.getInstance().getToken());
		params.put("type", type);
		String url = ApiClient.buildUrl("http://www.app-server.example/show/getshowlist", 1, false, params);
		ApiClient.getClient().get(url, newCallback());
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Requires arguments that carry the CustomizeProjectActivity.pageTitle key; null arguments
    	// throw here.
    	type = getArguments().getString(CustomizeProjectActivity.pageTitle);
        View view = initViews();
        loadData();
        return view;
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes chatRooms, which mirrors the adapter's data.
		ChatRoom chatRoom = chatRooms.get(position);
		Intent intent = new Intent(getActivity(), ChatRoomDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ChatRoomObj", chatRoom);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
