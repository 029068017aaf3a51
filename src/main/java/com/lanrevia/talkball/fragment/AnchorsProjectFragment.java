/*
 * Lists the shows of one anchor. onCreateView reads the anchor id from the arguments, inflates the
 * layout, creates the response callback and sends the request. The callback gets the response. A
 * row click opens ChatRoomDetailActivity with the ChatRoom at that position from rooms.
 */
package com.lanrevia.talkball.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.ChatRoomDetailActivity;
import com.lanrevia.talkball.adapter.ChatRoomAdapter;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.ChatRoom;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.service.BaseResponseHandler;
import com.lanrevia.talkball.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@PageAnalytics(label = "主播节目列表")
public class AnchorsProjectFragment extends ScrollableFragment implements AdapterView.OnItemClickListener {

    String anchorId;
    ListView listView;
    TextView emptyView;
    /**
     * Sent as the "type" query value on every request.
     */
    private String type = "3";
    private String token;
    List<ChatRoom> rooms = new ArrayList<ChatRoom>();
    BaseResponseHandler responseCallback;
    ChatRoomAdapter adapter;


    private View createView() {
        View view = View.inflate(getActivity(), R.layout.fragment_anchors_project, null);
        listView = (ListView) view.findViewById(R.id.listView);
        // Bound to the layout's R.id.title view.
        emptyView = (TextView) view.findViewById(R.id.title);
        adapter = new ChatRoomAdapter(getActivity());
        return view;
    }

    private void requestList() {
        Map<String, String> params = new TreeMap<String, String>();
        // When StringUtils reports the app token empty, an empty string is sent in its place.
        if (StringUtils.isEmpty(TalkBallApplication.getInstance().getToken())) {
            token = "";
        } else {
            token = TalkBallApplication.getInstance().getToken();
        }
        params.put("token", token);
        params.put("type", type);
        params.put("zhubo", anchorId);
        // The page value is always sent empty.
        params.put("page", "");
        String url = ApiClient.buildUrl("http://www.sportsapp.example/show/getshowlist", 1, false, params);
        ApiClient.getClient().get(url, responseCallback);
    }

    @Override
    public View getScrollView() {
        // Null until onCreateView has inflated the layout.
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The fragment must be created with arguments; without them getArguments() is null and
        // this line throws.
        anchorId = getArguments().getString("user_data");
        View view = createView();
        // Must come before requestList, which passes this field to the client; in the other order
        // a null handler would be sent.
        responseCallback = new AnchorsProjectCallback(this, getActivity());
        requestList();
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // position indexes rooms directly, so rooms must hold the rows in the same order as the
        // list, and position must be below its size.
        ChatRoom room = rooms.get(position);
        Intent intent = new Intent(getActivity(), ChatRoomDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChatRoomObj", room);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
