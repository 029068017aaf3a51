/*
 * Lists users grouped under header rows. An item with an empty username is a header (type 0), and
 * any other item is a user row (type 1). Each row reuses a UserViewHolder from its tag, and all
 * avatars share one click listener instance.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanrevia.talkball.bean.User;

import java.util.List;

public final class UserAdapter2 extends ArrayAdapter<User> {
	View.OnClickListener avatarClickListener = new UserClickListener3(this);

	public UserAdapter2(Context context, List<User> users) {
		super(context, 0, users);
	}

	@Override
	public final int getItemViewType(int position) {
		return TextUtils.isEmpty(getItem(position).getUsername()) ? 0 : 1;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		//用户ViewHolder
		UserViewHolder holder;
		if (view == null) {
    		//初始化用户ViewHolder
			holder = new UserViewHolder(this);
			//创建视图
			view = holder.createView(i);
			view.setTag(holder);
		} else {
			//获取ViewHolder
			holder = (UserViewHolder) view.getTag();
		}
		//绑定视图
		holder.bindView(i);
		return view;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final boolean isEnabled(int i) {
		// Header rows are disabled; only user rows respond to clicks.
		return getItemViewType(i) == 1;
	}
}
