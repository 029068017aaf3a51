/*
 * Builds and fills one popup row, choosing its layout by the adapter's view type. Type 0 is a
 * plain title. Any other type is a group row with a logo, a pending label, a name, a member count
 * and a join button. Only the views of the inflated layout are set. The list passes back only
 * views of the same type, and bind depends on that to find the fields it needs.
 */
package com.lanrevia.talkball.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Talk;
import com.lanrevia.talkball.utils.ImageUtils;

public final class PopupViewHolder {

	final PopupAdapter adapter;

	private TextView titleText;

	private TextView nameText;

	private ImageView logoImage;

	private TextView pendingText;

	private TextView infoText;

	public TextView joinButton;

	public PopupViewHolder(PopupAdapter a) {
		this.adapter = a;
	}

	public final View createView(int position) {
		View view;
		// The type is fixed when the view is created. A holder is reused only for rows of the same
		// type, so fields for the other type stay null.
		switch (adapter.getItemViewType(position)) {
		case 0:
			view = View.inflate(adapter.getContext(),
					R.layout.item_popup_title2, null);
			titleText = (TextView) view.findViewById(R.id.popup_title);
			break;
		default:
			view = View.inflate(adapter.getContext(), R.layout.item_popup_team,
					null);
			logoImage = (ImageView) view.findViewById(R.id.logo);
			pendingText = (TextView) view.findViewById(R.id.pending);
			nameText = (TextView) view.findViewById(R.id.name);
			infoText = (TextView) view.findViewById(R.id.info);
			joinButton = (TextView) view.findViewById(R.id.join);
			// The listener is attached once here, while bind updates only the tag it reads.
			joinButton.setOnClickListener(adapter.clickListener);
			break;
		}
		return view;
	}

	public final void bind(int position) {
		Talk item = adapter.getItem(position);
		if (item != null) {
			switch (adapter.getItemViewType(position)) {
			case 0:
				titleText.setText(item.getName());
				break;
			default:
				// JoinGroupClickListener reads this tag as the id of the group to join.
				joinButton.setTag(item.getGroupId());
				// applyState 1 is checked first, so a pending application hides the join button
				// whatever the joined flag says. Joined Y hides the button, and joined N shows it.
				if ("1".equals(item.getApplyState())) {// 申请审核中
					pendingText.setVisibility(View.VISIBLE);
					joinButton.setVisibility(View.INVISIBLE);
					ImageUtils.displayImage2(item.getLogo(), logoImage,
							R.drawable.icon_group_avatar_placeholder, false);
				} else if ("Y".equals(item.getJoined())) {// 已加入
					pendingText.setVisibility(View.GONE);
					joinButton.setVisibility(View.INVISIBLE);
					ImageUtils.displayImage2(item.getLogo(), logoImage,
							R.drawable.icon_group_avatar_up_placeholder,
							false);
				} else if ("N".equals(item.getJoined())) {
					pendingText.setVisibility(View.GONE);
					joinButton.setVisibility(View.VISIBLE);
					ImageUtils.displayImage2(item.getLogo(), logoImage,
							R.drawable.icon_group_avatar_up_placeholder,
							false);
				}
				nameText.setText(item.getName());
				// The member count is appended directly after the localized member label.
				infoText.setText(adapter.getContext().getText(R.string.member)
						+ item.getMemberCount());
				break;
			}
		}
	}

}
