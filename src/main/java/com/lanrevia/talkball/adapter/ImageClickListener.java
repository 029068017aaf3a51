/*
 * Turns taps on a picture-list row into navigation: an avatar tap opens either the login screen or
 * another user's profile, and a picture tap opens the full-screen picture view. PictureViewHolder
 * puts this listener on both views of each row, so the view id picks the branch and the view tag
 * carries that branch's data. The avatar tag is a userid string and the picture tag is the row
 * position. For a picture tap, the row's JSON item is read again from ResultAdapter and flattened
 * into intent extras for PictureDetailActivity.
 */
package com.lanrevia.talkball.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.TalkBallApplication;
import com.lanrevia.talkball.activity.LoginActivity;
import com.lanrevia.talkball.activity.PictureDetailActivity;
import com.lanrevia.talkball.activity.UserActivity;
import com.lanrevia.talkball.utils.DateUtils2;
import com.lanrevia.talkball.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

final class ImageClickListener implements OnClickListener {

	final ResultAdapter adapter;

	ImageClickListener(ResultAdapter a) {
		adapter = a;
	}

	@Override
	public final void onClick(View v) {
		// Both tapped views share this one listener, so the branch comes only from the view id;
		// other ids are ignored.
		switch (v.getId()) {
		case R.id.avatar:
			String hxUserID = null;
			// With no logged-in user, the login screen opens instead of any profile. The cast
			// assumes the adapter's context is an Activity, and a failure to start is only
			// printed.
			if (null == TalkBallApplication.getInstance().getAccount().getLoginUser()) {
				try {
					((Activity) adapter.getContext()).startActivity(new Intent(
							adapter.getContext(), LoginActivity.class));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (!TextUtils
					.isEmpty(hxUserID = String.valueOf(v.getTag()))) {
				// The avatar tag holds the bare userid. The prefix puts it in the same form as the
				// account username, so tag 42 becomes member_42 and is compared against the
				// current user.
				hxUserID = "member_" + hxUserID;
				// no need to open the user page for the current user
				if (!hxUserID.equals(TalkBallApplication.getInstance()
						.getAccount().getUsername())) {
					adapter.getContext().startActivity(
							new Intent(adapter.getContext(),
									UserActivity.class).putExtra(
									"hx_username", hxUserID));
				}
			}

			break;
		case R.id.picture:
			Context ctx = adapter.getContext();
			int position;
			try {
				// The picture tag is the row position set in PictureViewHolder.bind. A missing or
				// non-numeric tag ends the click without opening anything.
				position = Integer.valueOf(v.getTag().toString());
			} catch (Exception e) {
				break;
			}
			bindPictureViewHolder2(ctx, position);
			break;
		default:
			break;
		}
	}

	private void bindPictureViewHolder2(Context ctx, int position) {
		JSONObject mi;
		JSONObject item = adapter.getItem(position);
		if (item != null) {
			// The detail screen gets the full-size source_img, while the list row shows the
			// thumbnail.
			String url = JsonUtils.optStringFromObject(item, "source_img",
					null);
			// Entries are positional: logo, name, upload time, zan_num, userid, object_type,
			// object_id, hx_msgid, zaned. Keep this order. Without member_info no list is sent.
			ArrayList<String> memberInfo = new ArrayList<String>();
			mi = JsonUtils.optJSONObjectFromObject(item, "member_info", null);
			if (mi != null) {

				memberInfo.add(JsonUtils.optStringFromObject(mi, "logo", null));
				// An empty nickname falls back to username, the same rule the list row uses for
				// its name text.
				String name = JsonUtils.optStringFromObject(mi, "nickname", "");
				if (TextUtils.isEmpty(name))
					name = JsonUtils.optStringFromObject(mi, "username", "");
				memberInfo.add(name);

				String date = "";
				try {
					// upload_time is parsed as a long in the unit of System.currentTimeMillis. If
					// it is missing, the default is an empty string, Long.valueOf throws, and the
					// current time is shown instead.
					date = DateUtils2.formatDate(
							Long.valueOf(JsonUtils.optStringFromObject(item,
									"upload_time", "")), "yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					date = DateUtils2.formatDate(System.currentTimeMillis(),
							"yyyy-MM-dd HH:mm:ss");
				}
				memberInfo.add(date);
				memberInfo.add(JsonUtils.optStringFromObject(item, "zan_num",
						"0"));
				memberInfo.add(JsonUtils
						.optStringFromObject(mi, "userid", ""));
				memberInfo.add(JsonUtils.optStringFromObject(item,
						"object_type", ""));
				memberInfo.add(JsonUtils.optStringFromObject(item, "object_id",
						""));
				memberInfo.add(JsonUtils
						.optStringFromObject(item, "hx_msgid", ""));
				memberInfo.add(JsonUtils.optStringFromObject(item, "zaned", "N"));
			}
			Intent intent = new Intent(adapter.getContext(),
					PictureDetailActivity.class)
					.putStringArrayListExtra("memberInfo", memberInfo.isEmpty() ? null : memberInfo)
					.putExtra("position", position)
					.putExtra("key_image_url", url);
			// Team names are added only when the adapter has a source object, so the detail screen
			// must cope without them.
			if (null != adapter.source) {
				intent.putExtra("team1_name", adapter.source.getHomeTeamName())
						.putExtra("team2_name", adapter.source.getAwayTeamName());
			}
			ctx.startActivity(intent);
			// overridePendingTransition exists only on Activity, so a non-Activity context starts
			// the screen with the default animation.
			if (ctx instanceof Activity) {
				((Activity) ctx).overridePendingTransition(
						R.anim.activity_scan_open, R.anim.activity_no_anim);
			}
		}
	}

}
