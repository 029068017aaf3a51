/*
 * Feeds one chat conversation's loaded messages into a list view, with separate row layouts for
 * sent and received messages. The message list is a snapshot taken from the conversation in the
 * constructor and again in each notifyDataSetChanged, so callers must notify after the
 * conversation changes or is swapped. getView fills a recycled row holder with a time header, the
 * sender's avatar and nickname, a body chosen by message type, a long-press menu and, for failed
 * outgoing messages, a resend prompt.
 */
package com.lanrevia.talkball.emc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.DateUtils;
import com.lanrevia.talkball.R;
import com.lanrevia.talkball.activity.DialogActivity;
import com.lanrevia.talkball.controls.MessageMenuPopup;
import com.lanrevia.talkball.service.MessageViewBinder;
import com.lanrevia.talkball.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天窗口的消息列表：自己发的靠右，收到的靠左；长按弹出消息菜单，发送失败的点状态图标重发。
 */
public final class ChatAdapter extends BaseAdapter {
	/**
	 * These are the view type ids, and getViewTypeCount returns 2 to match them, so a recycled row
	 * is reused only for a message with the same direction.
	 */
	private static final int TYPE_SENT = 0;
	private static final int TYPE_RECEIVED = 1;

	private final Activity activity;
	private final MessageViewBinder binder;
	private EMConversation conversation;
	private List<EMMessage> messages = new ArrayList<EMMessage>();
	/**
	 * Holds the id of the voice message that is playing, set from outside; getView leaves that
	 * row's voice image untouched.
	 */
	private String playingMessageId;

	public ChatAdapter(Activity activity, EMConversation conversation) {
		this.activity = activity;
		this.conversation = conversation;
		this.binder = new MessageViewBinder(activity);
		messages = conversation.getAllMessages();
	}

	/**
	 * Returns false when the sender is null; otherwise compares the sender with the SDK's
	 * logged-in user name.
	 */
	public static boolean isSentByCurrentUser(EMMessage message) {
		return message.getFrom() != null && message.getFrom().equals(EMChatManager.getInstance().getCurrentUser());
	}

	public EMConversation getConversation() {
		return conversation;
	}

	/**
	 * Only swaps the reference; the displayed list is not re-read until notifyDataSetChanged.
	 */
	final void setConversation(EMConversation conversation) {
		this.conversation = conversation;
	}

	public Context getContext() {
		return activity;
	}

	public String getPlayingMessageId() {
		return playingMessageId;
	}

	public void setPlayingMessageId(String msgId) {
		playingMessageId = msgId;
	}

	/** 重新读取会话中已加载的消息 */
	@Override
	public void notifyDataSetChanged() {
		messages = conversation.getAllMessages();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	public EMMessage getMessage(int position) {
		// Out-of-range positions, including -1, give null instead of throwing; getView relies on
		// this for the row before the first.
		return position >= 0 && position < messages.size() ? messages.get(position) : null;
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Direction SEND maps to TYPE_SENT; every other direction maps to TYPE_RECEIVED.
		return getMessage(position).direct == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final EMMessage message = getMessage(position);
		MessageViewHolder holder;
		// A new row is inflated only when no recycled view is offered; the holder is stored in the
		// tag so recycled rows skip the view lookups.
		if (convertView == null) {
			convertView = View.inflate(activity, getItemViewType(position) == TYPE_SENT ? R.layout.chat_row_sent
					: R.layout.chat_row_received, null);
			holder = new MessageViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}

		// 与上一条相隔超过一分钟时显示时间
		EMMessage previous = getMessage(position - 1);
		// The first row always shows a time. Example: messages at 10:00:00 and 10:00:45 differ by
		// 45000 ms, so the second one hides its time; at 10:01:30 the gap would be 90000 ms and
		// the time would show.
		if (previous == null || message.getMsgTime() - previous.getMsgTime() > 60 * 1000) {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));
		} else {
			holder.timeView.setVisibility(View.GONE);
		}
		ImageUtils.displayImage2(message.getStringAttribute("sender_icon", null), holder.avatarView, R.drawable.default_avatar, true);
		// Falls back to the sender id when the message has no nickname attribute.
		holder.nickView.setText(message.getStringAttribute("sender_nickname", message.getFrom()));

		// These are reset before the type switch because rows are recycled; without the reset, a
		// voice row's icons and click listener would stay on a text or image row.
		holder.spareImageR.setVisibility(View.GONE);
		holder.spareImageT.setVisibility(View.GONE);
		holder.contentView.setOnClickListener(null);
		switch (message.getType()) {
		case TXT:
			binder.bindArticle(holder.contentView, message);
			break;
		case IMAGE:
			binder.bindPicture(holder.contentView, message);
			break;
		case VIDEO:
			binder.bindVideo(holder.contentView, message);
			break;
		case LOCATION:
			binder.bindLocation(holder.contentView, message);
			break;
		case FILE:
			binder.bindFile(holder.contentView, message);
			break;
		case VOICE:
			// Shows the body's voice length with a double-quote mark after it; for example, a
			// length of 12 shows as 12".
			holder.contentView.setText(((VoiceMessageBody) message.getBody()).getLength() + "\"");
			holder.spareImageR.setVisibility(View.VISIBLE);
			// 正在播放的这条保留播放动画
			if (!message.getMsgId().equals(playingMessageId)) {
				holder.spareImageR.setImageResource(message.direct == EMMessage.Direct.SEND ? R.drawable.voice_sent_idle
						: R.drawable.voice_received_idle);
			}
			// Received voice messages whose isAcked flag is false also show the second image.
			if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
				holder.spareImageT.setVisibility(View.VISIBLE);
			}
			holder.contentView.setOnClickListener(new VoiceMessagePlayer(message, holder, this));
			break;
		default:
			break;
		}
		holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A new listener is made on each bind, so it holds this row's message and not the
				// one from before the row was recycled.
				new MessageMenuPopup(activity, ChatAdapter.this, message).showAtLocation(v, Gravity.CENTER, 0, 0);
				return true;
			}
		});

		// Only outgoing messages in FAIL status show the status icon. Tapping it opens a
		// confirmation screen that carries this row's position, and the result comes back under
		// ChatManager.REQUEST_CODE_RESEND.
		if (message.direct == EMMessage.Direct.SEND && message.status == EMMessage.Status.FAIL) {
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.startActivityForResult(new Intent(activity, DialogActivity.class)
							.putExtra("msg", activity.getString(R.string.confirm_resend)).putExtra("position", position)
							.putExtra("titleIsCancel", true).putExtra("isResend", true), ChatManager.REQUEST_CODE_RESEND);
				}
			});
		} else {
			holder.statusView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
