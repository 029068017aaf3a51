/*
 * Adapter for program rows. Each row shows a thumbnail, title, date, subproject and the hosts'
 * accounts. It keeps its own copy of the data, so callers must call setData again after changing
 * their list.
 */
package com.lanrevia.talkball.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevia.talkball.R;
import com.lanrevia.talkball.bean.ChatRoom;
import com.lanrevia.talkball.bean.Hostess;
import com.lanrevia.talkball.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目列表: 缩略图、标题、时间、子项目和主播
 */
public class ChatRoomAdapter extends BaseAdapter {
	private final Context context;
	private List<ChatRoom> rooms = new ArrayList<ChatRoom>();

	public ChatRoomAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<ChatRoom> rooms) {
		// Because of this copy, later changes to the caller's list do not reach the adapter until
		// setData runs again.
		this.rooms = new ArrayList<ChatRoom>(rooms);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public ChatRoom getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = View.inflate(context, R.layout.item_chat_room, null);
		}
		ChatRoom room = rooms.get(position);
		ImageUtils.displayImage(room.getThumb_url(), (ImageView) view.findViewById(R.id.room_thumb), 0);
		((TextView) view.findViewById(R.id.room_title)).setText(room.getTitle());
		((TextView) view.findViewById(R.id.room_date)).setText(room.getDateStr());
		((TextView) view.findViewById(R.id.room_subproject)).setText(room.getSubproject());
		// Accounts are joined by single spaces with no leading space, so hosts a, b and c give "a
		// b c". A room with no hosts gives an empty label.
		StringBuilder hosts = new StringBuilder();
		for (Hostess host : room.getHostessList()) {
			hosts.append(hosts.length() == 0 ? "" : " ").append(host.getAccount());
		}
		((TextView) view.findViewById(R.id.room_hosts)).setText(hosts);
		return view;
	}
}
