/*
 * Shows the anchors the signed-in user follows. FocusFragment calls initData once the activity
 * exists; it creates the adapter and then GETs the followed-anchor list using the app's token.
 * AnchorsFocusCallback receives the response, and item clicks do nothing.
 */
package com.lanrevia.talkball.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.adapter.AnchorAdapter;
import com.lanrevia.talkball.base.PageAnalytics;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.net.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@PageAnalytics(label = "关注主播列表")
public class AnchorsFocusFragment extends FocusFragment {

    List<User> users = new ArrayList<User>();
    AnchorAdapter adapter;

    @Override
    protected void initData() {
        adapter = new AnchorAdapter(getActivity());
        loadAnchors();
    }

    private void loadAnchors() {
        String token = TalkBallApplication.getInstance().getToken();
        // TreeMap keeps the parameters sorted by key, so buildUrl receives them in key order.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("token", token);
        String url = ApiClient.buildUrl("http://www.sportsapp.example/member/attention_anchors", 1, false, params);
        ApiClient.getClient().get(url, new AnchorsFocusCallback(this, getActivity()));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
