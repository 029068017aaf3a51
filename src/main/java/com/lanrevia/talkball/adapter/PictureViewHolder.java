/*
 * Holds the views of one picture-list row and fills them from the JSON item at a position in
 * ResultAdapter. ImageClickListener reads back the two tags set here. The picture carries its
 * position, and the avatar carries the poster's userid. inflate must run once before bind, because
 * bind writes to the views it finds.
 */
package com.lanrevia.talkball.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.JsonUtils;

import org.json.JSONObject;

final class PictureViewHolder {

	final ResultAdapter adapter;

	private ImageView picture;

	private ImageView avatar;

	private TextView nameText;

	private TextView zanText;

	PictureViewHolder(ResultAdapter a) {
		adapter = a;
	}

	final View inflate() {
		View view = View.inflate(adapter.getContext(), R.layout.item_experience,
				null);
		picture = (ImageView) view.findViewById(R.id.picture);
		avatar = (ImageView) view.findViewById(R.id.avatar);
		nameText = (TextView) view.findViewById(R.id.nick_name);
		zanText = (TextView) view.findViewById(R.id.comment_num);
		return view;
	}

	final void bind(int position) {
		JSONObject mi;
		JSONObject item = adapter.getItem(position);
		if (item != null) {
			// ImageClickListener parses this position to fetch the same item again for the detail
			// screen.
			picture.setTag(position);
			picture.setOnClickListener(adapter.clickListener);
			String url = JsonUtils.optStringFromObject(item, "thumbnail",
					null);
			ImageUtils.displayImage2(url,
					picture, R.drawable.default_football, false);

			// zan_num shows 0 when the field is absent.
			zanText.setText(JsonUtils.optStringFromObject(item, "zan_num", "0"));
			mi = JsonUtils.optJSONObjectFromObject(item, "member_info", null);
			if (mi != null) {
				ImageUtils.displayImage2(
						JsonUtils.optStringFromObject(mi, "logo", null),
						avatar, R.drawable.ic_user, false);
				// This holds the raw userid. The click handler adds the member_ prefix.
				avatar.setTag(JsonUtils.optStringFromObject(mi, "userid", ""));
				avatar.setOnClickListener(adapter.clickListener);
				String name = JsonUtils.optStringFromObject(mi, "nickname", "");
				if (TextUtils.isEmpty(name))
					name = JsonUtils.optStringFromObject(mi, "username", "");
				nameText.setText(name);

			} else {
				// A recycled row may still have an earlier poster's avatar, tag and click handler.
				// All of them are reset when the item has no member_info.
				ImageUtils.displayImage2(null, avatar, R.drawable.ic_user, false);
				avatar.setTag(null);
				avatar.setOnClickListener(null);
				avatar.setClickable(false);
				nameText.setText("");
			}
		}

	}

}
