package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.User;
import com.lanrevia.talkball.emc.chat.UserDao;
import com.lanrevia.talkball.utils.ImageUtils;
import com.lanrevia.talkball.utils.SmileUtils;

import java.util.Date;

/**
 * 会话列表项ViewHolder
 */
public final class ConversationViewHolder {
	final ConversationAdapter adapter;
	View itemView;
	TextView unreadBadge;
	ImageView avatarView;
	TextView lastMessageView;
	TextView timeView;
	TextView nameView;

	public ConversationViewHolder(ConversationAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Returns the first message, in getAllMessages order, whose sender ends with the given
	 * username, or null if none does.
	 */
	private static EMMessage findMessageFrom(EMConversation conv, String username) {
		//遍历本地会话的所有消息
		for (EMMessage msg : conv.getAllMessages()) {
			//查找发送者以username结尾的消息
			if (msg.getFrom().endsWith(username)) {
				return msg;
			}
		}
		return null;
	}

	final void bind(int position) {
		EMConversation conv = adapter.getItem(position);
		if (conv == null) {
			return;         //空视图亦无需展示
		}
		// A conversation that has become empty since loading is removed from the adapter instead
		// of being drawn.
		if (conv.getMsgCount() == 0) {
			adapter.remove(conv);       //没有消息,不展示
			return;
		}
		String username = conv.getUserName();           //会话用户名
		EMMessage lastMessage = conv.getLastMessage();  //本地对话项最新消息
		Context context = adapter.getContext();
		lastMessageView.setText(SmileUtils.getSmiledText(context, adapter.getMessageDigest(lastMessage, context)), TextView.BufferType.SPANNABLE);
		//设置消息时间
		timeView.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
		// Sender attributes on a matching message take priority. The local user table is the
		// fallback for the name and avatar.
		EMMessage messageFrom = findMessageFrom(conv, username);
		//查找对话消息来源
		if (messageFrom != null) {
			//用户展示头像
			ImageUtils.displayImage2(messageFrom.getStringAttribute("sender_icon", null), avatarView, R.drawable.base_default_head, false);
			//设置用户昵称
			nameView.setText(messageFrom.getStringAttribute("sender_nickname", username));
		} else {
			//用户dao
			User user = UserDao.getInstance(adapter.getContext()).getUser(username);
			if (user != null) {
				//展示头像
				ImageUtils.displayImage2(user.getSign(), avatarView, R.drawable.base_default_head, false);
				//设置昵称
				nameView.setText(user.getNick());
			}
		}

		int unreadMsgCount = conv.getUnreadMsgCount();//未读消息数量
		if (unreadMsgCount > 0) {
			//设置未读消息数量
			if (unreadMsgCount > 99) {
				unreadBadge.setText("99");
			} else {
				unreadBadge.setText(String.valueOf(unreadMsgCount));
			}
			unreadBadge.setVisibility(View.VISIBLE);
			itemView.findViewById(R.id.bubble_border).setVisibility(View.VISIBLE);
		} else {
			// Both the badge and the border are reset here because a recycled row may still show
			// an earlier count.
			unreadBadge.setVisibility(View.INVISIBLE);
			itemView.findViewById(R.id.bubble_border).setVisibility(View.GONE);
		}
	}
}
