/*
 * Fills a list with one-to-one chat conversations read from the chat SDK and builds a row for
 * each. loadConversations drops empty, group and shielded conversations, and clears the stored
 * messages of shielded ones. It sorts the rest newest first with ConversationComparator, then
 * moves pinned conversations to the front using flags kept in preferences. getView reuses a
 * ConversationViewHolder kept in each row's tag and lets it bind the row. getMessageDigest turns a
 * last message into its one-line summary text.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.utils.ListUtils;
import com.lanrevia.talkball.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * 会话列表adapter
 *
 */
public final class ConversationAdapter extends ArrayAdapter<EMConversation> {
	/**
	 * Resolves a string resource through the given context's resources; the summary cases below
	 * all use it.
	 */
	static String getString2(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public ConversationAdapter(Context context) {
		super(context, 0);
	}

	/**
	 * 根据消息类型生成会话列表中显示的摘要
	 */
	String getMessageDigest(EMMessage lastMessage, Context context) {
		// Unknown message types reach the default case and return this empty summary.
		String latestMessage = "";
		switch (lastMessage.getType()) {
		case LOCATION: //位置消息
			// A received location puts the sender's name into the location_recv format string; a
			// sent location uses the plain location prefix.
			if (lastMessage.direct == EMMessage.Direct.RECEIVE) {
				latestMessage = String.format(getString2(context, R.string.location_recv), lastMessage.getFrom());
				break;
			}
			latestMessage = getString2(context, R.string.location_prefix);
			break;
		case IMAGE: //图片消息
			// The summary is the picture label followed directly by the image file name, with no
			// separator between them.
			latestMessage = getString2(context, R.string.picture) + ((ImageMessageBody) lastMessage.getBody()).getFileName();
			break;
		case VOICE://语音消息
			latestMessage = getString2(context, R.string.voice_prefix);

			break;
		case VIDEO: //视频消息
			latestMessage = getString2(context, R.string.video);
			break;
		case TXT:   //文本消息
			latestMessage = ((TextMessageBody) lastMessage.getBody()).getMessage();
			break;
		case FILE://普通文件消息
			latestMessage = getString2(context, R.string.file);
			break;
		default:
			System.err.println("error, unknow type");
			latestMessage = "";
			break;
		}
		return latestMessage;
	}

	/**
	 * Pinned state is a boolean stored under each conversation's user name in the
	 * shared_key_placed_top preferences. Pinned entries keep their time-sorted order relative to
	 * each other.
	 */
	private void movePinnedToTop(List<EMConversation> conversations) {
		List<EMConversation> tobeMoved = new ArrayList<EMConversation>();
		SharedPreferences sharedPreferences = PreferenceUtils.getPreferences(getContext(), "shared_key_placed_top", Context.MODE_PRIVATE);
		for (int i = 0; i < conversations.size(); i++) {
			EMConversation conversation = conversations.get(i);
			boolean isNeedToMove = sharedPreferences.getBoolean(conversation.getUserName(), false);
			if (isNeedToMove) {
				conversations.remove(conversation);
				tobeMoved.add(conversation);
				// Removing an item shifts later items left, so the index steps back to revisit
				// this slot. For [A, B, C] with B pinned: at i=1 B is removed, i goes back to 0,
				// then i=1 reads C.
				i--;
			}
		}
		if (!ListUtils.isEmpty(tobeMoved)) {
			// Inserting the pinned block at index 0 puts it ahead of every unpinned conversation.
			conversations.addAll(0, tobeMoved);
		}
	}

	public final void loadConversations() {
		//对话列表
		clear();
		//获取所有本地会话
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List<EMConversation> sortedConversations = new ArrayList<EMConversation>();
		//遍历会话列表
		for (EMConversation conversation : conversations.values()) {
			//是否屏蔽消息
			boolean shielded = PreferenceUtils.getPreferences(getContext(), "shared_key_shielding", Context.MODE_PRIVATE).getBoolean(conversation.getUserName(), false);
			//如果已经屏蔽消息
			if (shielded && conversation.getAllMessages().size() > 0) {
				// Shielded conversations lose their stored messages here, and the check below
				// leaves them out of the list.
				conversation.clear();
			}
			//没有收到消息 || 已经屏蔽消息 || 群聊
			if (conversation.getAllMessages().size() == 0 || shielded || conversation.getIsGroup()) {
				continue;
			}
			sortedConversations.add(conversation);
		}
		//会话列表排序
		Collections.sort(sortedConversations, new ConversationComparator(this));
		//置顶会话移到最前
		movePinnedToTop(sortedConversations);
		//遍历排序结果
		for (EMConversation sortedConversation : sortedConversations) {
			add(sortedConversation);
		}
		notifyDataSetChanged();
	}

	public final void removeAt(int position) {
		// Removes by object, so the item at the position is looked up first; a position out of
		// range fails inside getItem.
		super.remove(getItem(position));
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		ConversationViewHolder holder;
		// A null view means no recycled row is available. The layout is inflated, its child views
		// are cached in a new holder, and the holder is stored as the view's tag.
		if (v == null) {
			holder = new ConversationViewHolder(this);
			v = View.inflate(getContext(), R.layout.conversation_item, null);
			holder.nameView = (TextView) v.findViewById(R.id.nick_name);
			holder.unreadBadge = (TextView) v.findViewById(R.id.unread_msg_number);
			holder.lastMessageView = (TextView) v.findViewById(R.id.message);
			holder.timeView = (TextView) v.findViewById(R.id.time);
			holder.avatarView = (ImageView) v.findViewById(R.id.avatar);
			holder.itemView = v;
			v.setTag(holder);
		}
		else {
			holder = (ConversationViewHolder) v.getTag();
		}
		holder.bind(position);
		return v;
	}
}
