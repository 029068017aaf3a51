/*
 * Builds and binds one row of the grouped user list. A row is either a plain text header showing a
 * sort letter, or a user row with name, count, avatar and divider. Only the views of the row's own
 * type are set, so createView and bindView must be given positions of the same type.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.utils.DensityUtils;
import com.lanrevia.talkball.utils.ImageUtils;

final class UserViewHolder {
	final UserAdapter2 adapter;
	private ImageView avatarView;
	private TextView nameView;
	private TextView headerView;
	private View divider;
	private TextView countView;

	UserViewHolder(UserAdapter2 adapter) {
		this.adapter = adapter;
	}

	final View createView(int position) {
		View v = null;
		switch (adapter.getItemViewType(position)) {
		case 0: {
			//创建头部文本视图
			TextView titleView = new TextView(adapter.getContext());
			v = titleView;
			headerView = titleView;
			headerView.setBackgroundResource(R.drawable.base_tableview_cell_background);
			// Header text is indented 20dp from the left edge.
			headerView.setPadding(DensityUtils.dipToPx(adapter.getContext(), 20f), 0, 0, 0);
			headerView.setTextSize(DensityUtils.spToPx(adapter.getContext(), 12f));
			break;
		}

		case 1:
			v = View.inflate(adapter.getContext(), R.layout.friend_item, null);
			avatarView = (ImageView) v.findViewById(R.id.avatar);
			nameView = (TextView) v.findViewById(R.id.nick_name);
			countView = (TextView) v.findViewById(R.id.select_count);
			divider = v.findViewById(R.id.divider);
			break;
		}
		return v;
	}

	final void bindView(int position) {
		User item = adapter.getItem(position);
		if (adapter.getItemViewType(position) == 0) {
			headerView.setText(item.getSortLetter());
		} else {
			//展示用户昵称
			nameView.setText(item.getNick());		
			// A sort key of zero clears the count text.
			if (item.getSortKey() != 0) {
				countView.setText(String.valueOf(item.getSortKey()));
			} else {
				countView.setText("");
			}
			ImageUtils.displayImage2(item.getSign(), avatarView, R.drawable.base_default_head, false);
			// UserClickListener3 reads this username tag to open the user screen.
			avatarView.setTag(item.getUsername());
			//点击事件
			avatarView.setOnClickListener(adapter.avatarClickListener);
			// A user row followed by a header hides its divider, which ends the group, while the
			// last row keeps its divider. The size check avoids asking for the type of a position
			// past the end. For [A, u1, u2, B, u3], u2 hides its divider and u3 shows it.
			if (adapter.getCount() - 1 != position && adapter.getItemViewType(position + 1) == 0) {
				divider.setVisibility(View.INVISIBLE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}
		}
	}
}
