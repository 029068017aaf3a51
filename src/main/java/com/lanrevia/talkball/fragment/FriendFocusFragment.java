/*
 * Shows the friends the signed-in user follows. initData creates a FansAdapter and then GETs the
 * attention_friend list with the token and is_friend set to "0". FriendFocusCallback handles the
 * response, and item clicks do nothing.
 */
package com.lanrevia.talkball.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lanrevia.talkball.adapter.FansAdapter;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.net.ApiClient;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class FriendFocusFragment extends FocusFragment {

    ArrayList<User> friends = new ArrayList<User>();
    FansAdapter adapter;

    @Override
    protected void initData() {
        adapter = new FansAdapter(getActivity());
        loadFriends();
    }

    private void loadFriends() {
        String token = TalkBallApplication.getInstance().getToken();
        // TreeMap hands the parameters to buildUrl sorted by key: is_friend, then token.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("token", token);
        params.put("is_friend", "0");
        String url = ApiClient.buildUrl("http://www.sportsapp.example/member/attention_friend", 1, false, params);
        ApiClient.getClient().get(url, new FriendFocusCallback(this, getActivity()));
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
