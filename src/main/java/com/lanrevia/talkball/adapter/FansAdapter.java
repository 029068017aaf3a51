/*
 * ArrayAdapter for fan and followed-user rows, each showing nickname, signature and avatar. A row
 * is inflated once and rebound when reused. Subclasses inherit this row without change.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.ImageUtils;

/**
 * 粉丝、关注的用户列表: 头像、昵称和签名
 */
public class FansAdapter extends ArrayAdapter<User> {

	public FansAdapter(Context context) {
		// getView inflates listitem_fans itself, so the base gets no layout resource.
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_fans, null);
		}
		User user = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(user.getNick_name());
		((TextView) convertView.findViewById(R.id.signature)).setText(user.getSigniture());
		ImageUtils.displayImage(user.getMember_logo(), (ImageView) convertView.findViewById(R.id.avatar),
				R.drawable.default_avatar);
		return convertView;
	}
}
