package com.jeremyfeinstein.slidingmenu.lib.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.Invitation;
import com.lanrevia.talkball.bean.InviteStatus;
import com.lanrevia.talkball.emc.chat.NewFriendsDao;

/**
 * 右侧菜单项: 消息(未读数)、新的朋友(待处理的邀请数)
 */
public class MenuRightAdapter extends ArrayAdapter<String> {

	private final int[] counts = new int[2];

	public MenuRightAdapter(Context context) {
		super(context, 0, context.getResources().getStringArray(R.array.menu_right_items));
		refreshData();
	}

	/**
	 * 重新读取待处理的好友邀请, 再刷新
	 */
	public void refreshData() {
		counts[1] = 0;
		for (Invitation invitation : NewFriendsDao.getInstance(getContext()).loadAll()) {
			if (invitation.getStatus() == InviteStatus.BEINVITEED || invitation.getStatus() == InviteStatus.BEAPPLYED) {
				counts[1]++;
			}
		}
		refresh();
	}

	/**
	 * 按当前的未读消息数刷新
	 */
	public void refresh() {
		counts[0] = 0;
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			counts[0] += conversation.getUnreadMsgCount();
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.menu_right_item, null);
		}
		((TextView) convertView.findViewById(R.id.menu_item_title)).setText(getItem(position));
		TextView countView = (TextView) convertView.findViewById(R.id.menu_item_count);
		countView.setText(String.valueOf(counts[position]));
		countView.setVisibility(counts[position] > 0 ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
