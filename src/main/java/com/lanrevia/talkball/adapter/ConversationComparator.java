/*
 * Orders conversations by the time of their last message, latest first, for sorting the
 * conversation list.
 */
package com.lanrevia.talkball.adapter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

import java.util.Comparator;

final class ConversationComparator implements Comparator {
	final ConversationAdapter adapter;

	ConversationComparator(ConversationAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final int compare(Object a, Object b) {
		EMConversation mConversation1 = (EMConversation) a;
		//先通过获取最后一条消息，然后在通过消息获取消息的时间，继而对时间比较  
		EMMessage mLastMessage1 = mConversation1.getLastMessage();
		EMConversation mConversation2 = (EMConversation) b;
		// Returns 1 when b is newer, so b sorts first. With a at 100 and b at 200 the result is 1
		// and b goes ahead; equal times give 0.
		EMMessage mLastMessage2 = mConversation2.getLastMessage();
    	//时间值比较 
		return (mLastMessage2.getMsgTime() == mLastMessage1.getMsgTime()
				 ? 0 
				 : (mLastMessage2.getMsgTime() > mLastMessage1.getMsgTime() ? 1 : -1));
	}
}
