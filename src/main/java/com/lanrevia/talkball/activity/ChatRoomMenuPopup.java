package com.lanrevia.talkball.activity;

import android.view.View;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.widget.ActionMenuPopupWindow;

/**
 * 节目房间的更多菜单: 在线的人、退出节目、取消; 三个选项交给房间界面处理
 */
final class ChatRoomMenuPopup extends ActionMenuPopupWindow {
	final ChatRoomDetailActivity activity;

	ChatRoomMenuPopup(ChatRoomDetailActivity activity, View contentView) {
		super(contentView);
		this.activity = activity;
		activity.optionOne = (TextView) contentView.findViewById(R.id.option_one);
		activity.optionTwo = (TextView) contentView.findViewById(R.id.option_two);
		activity.optionThree = (TextView) contentView.findViewById(R.id.option_three);
	}
}
