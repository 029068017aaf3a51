/*
 * Lists chat messages using one MessageHolder per row view, reused through the view's tag. The
 * adapter keeps a single MessageViewBinder for all rows.
 */
package com.lanrevia.talkball.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.easemob.chat.EMMessage;
import com.lanrevia.talkball.service.MessageViewBinder;

/**
 * 消息adapter
 */
public final class MessageAdapter extends ArrayAdapter<EMMessage> {
	/**
	 * The constructor builds this from the context cast to Activity. The adapter must therefore be
	 * created with an Activity context, or construction throws ClassCastException.
	 */
	MessageViewBinder chatService;

	public MessageAdapter(Context context) {
		super(context, 0);
		//消息绑定
		chatService = new MessageViewBinder((Activity) getContext());
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		MessageHolder holder;
		if (view == null) {
			holder = new MessageHolder(this);
			view = holder.createView();
			view.setTag(holder);
		} else {
			holder = (MessageHolder) view.getTag();
		}
		holder.bindView(i);
		return view;
	}

	@Override
	public final boolean isEnabled(int i) {
		return false;
	}
}
