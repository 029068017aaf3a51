/*
 * Shows a full-width popup menu on a user's detail screen with two entries. The blacklist entry
 * sends one GET with the session token and that user's hx_username, then toasts the reply. The
 * cancel entry only closes the menu. The popup is dismissed before any request is sent, and the
 * reply goes to an ApiCallback tied to the hosting activity.
 */
package com.lanrevia.talkball.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.net.ApiCallback;
import com.lanrevia.talkball.net.ApiClient;
import com.lanrevia.talkball.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用户详情页的更多菜单: 把该用户加入黑名单, 或取消
 */
public class UserMenuPopup extends PopupWindow implements View.OnClickListener {
	private final Activity activity;
	private final User user;

	public UserMenuPopup(Activity activity, User user) {
		// The final true makes the popup focusable, so it takes Back presses and focus while it is
		// shown.
		super(View.inflate(activity, R.layout.popup_user_menu, null), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.activity = activity;
		this.user = user;
		setBackgroundDrawable(new ColorDrawable(0));
		getContentView().findViewById(R.id.menu_blacklist).setOnClickListener(this);
		getContentView().findViewById(R.id.menu_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (v.getId() != R.id.menu_blacklist) {
			return;
		}
		Map<String, String> params = new TreeMap<String, String>();
		params.put("token", TalkBallApplication.getInstance().getToken());
		params.put("hx_username", user.getHx_username());
		String url = ApiClient.buildUrl("http://www.sportsapp.example/member/addblacklist", 1, false, params);
		ApiClient.getClient().get(url, new ApiCallback(activity) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// A state_code of "0" counts as success; any other reply shows the server's
				// state_desc text instead.
				boolean done = "0".equals(response.optString("state_code"));
				ToastUtils.showToast(activity, done ? activity.getString(R.string.user_added_to_blacklist)
						: response.optString("state_desc"), Toast.LENGTH_SHORT);
			}
		});
	}
}
