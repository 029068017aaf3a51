package com.lanrevia.talkball.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友列表(user_list 为好友数组): 按昵称首字母分组填入可展开列表, 没有好友时显示提示
 */
final class FriendListResponseHandler extends ApiCallback {
	final SelectFriendActivity activity;

	FriendListResponseHandler(SelectFriendActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (!ApiClient.isSuccess(response)) {
			ToastUtils.show(activity, response.optString("msg"));
			return;
		}
		JSONArray array = response.optJSONArray("user_list");
		List<User> friends = new ArrayList<User>();
		for (int i = 0; array != null && i < array.length(); i++) {
			User user = new User();
			UserDao.fillFromJson(user, array.optJSONObject(i));
			if (TextUtils.isEmpty(user.getNick())) {
				user.setNick(user.getUsername());
			}
			friends.add(user);
		}
		Collections.sort(friends);
		activity.groups.clear();
		List<User> section = null;
		for (User user : friends) {
			if (section == null || !user.getSortLetter().equals(((User) section.get(0)).getSortLetter())) {
				section = new ArrayList<User>();
				Map<String, Object> group = new HashMap<String, Object>();
				group.put("key", user.getSortLetter());
				group.put("value", section);
				activity.groups.add(group);
			}
			section.add(user);
		}
		activity.friendList.setAdapter(activity.friendListAdapter);
		for (int i = 0; i < activity.groups.size(); i++) {
			activity.friendList.expandGroup(i);
		}
		activity.titleText.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
